/*
 * Writes a byte array of WAV audio to disk on a background thread, and reports that thread's
 * progress through the playback-state interface. start() calls doPlay(), which creates a
 * FileWriterThread from the current filePath, soundData and listeners and starts it. stop() clears
 * the writer's running flag and then waits until the thread has ended. The writer either appends
 * the incoming sample bytes to an existing file and then patches its header lengths, or writes the
 * whole array to a new file. State changes are queued in order on the writer's own single-thread
 * executor.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.OnErrorListener;
import com.syretor.sonicauth.PlaybackStateChangeListener;
import com.syretor.sonicauth.exceptions.RecordingAudioException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.PlaybackState;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @linkplain AudioOutputBase that writes audio data to file.
 */
public class FileAudioOutputBase extends AudioOutputBase {

    /**
     * Null until the first start and again after stop(). doPlay() replaces it only once the
     * previous writer has finished.
     */
    protected FileWriterThread fileWriterThread = null;

    private String filePath;

    protected Logger console;

    public FileAudioOutputBase(Logger console) {
        this.console = console;
    }

    protected void doPlay() {
        // A second start during a running write does nothing, so two writers never run at once.
        // The path and data are captured here, so a later setFilePath only affects the next write.
        if (fileWriterThread == null || !fileWriterThread.isAlive()) {
            fileWriterThread = new FileWriterThread(filePath, soundData, onPlaybackStateChangeListener, onErrorListener);
            fileWriterThread.start();
        }
    }

    @Override
    public void start(boolean doMonitor) {
        // doMonitor is ignored; starting always means writing the file.
        doPlay();
    }

    @Override
    public void stop() {
        if (fileWriterThread != null) {
            // The writer checks this flag before each 1024-byte buffer write, so it stops at the
            // next buffer boundary.
            fileWriterThread.setRunning(false);

            // Polls every 50 ms and ignores interrupts, so stop() returns only after the writer
            // thread has terminated.
            while (fileWriterThread.getState() != Thread.State.TERMINATED) {
                console.debug("Recorder already processing");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) { }
            }

            // Clearing the reference makes isPlaying() false and lets the next doPlay() build a
            // new writer.
            fileWriterThread = null;
            console.debug("Recorder process terminate");
        }
    }

    @Override
    public boolean isPlaying() {
        // running starts as true, so this is true right after start(), even before run() begins.
        return fileWriterThread != null && fileWriterThread.isRunning();
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Assigns the file path.
     *
     * @param filePath
     *            the file path
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private static class FileWriterThread extends Thread {

        /**
         * volatile so that a change made by stop() on another thread is seen by the write loops.
         */
        protected volatile boolean running = true;

        /**
         * Each writer has its own pool. State callbacks run in order on its one thread, never on
         * the writer thread itself.
         */
        private ExecutorService executor = Executors.newSingleThreadExecutor();

        /** The file path. */
        private String filePath;
        /** The sound data. */
        private byte[] soundData;

        private PlaybackStateChangeListener onPlaybackStateChangeListener;
        private OnErrorListener onErrorListener;

        /**
         * Instantiates a new file writer thread.
         *
         * @param filePath
         *            the file path
         * @param soundData
         *            the sound data
         * @param onPlaybackStateChangeListener
         *            the playback state change listener
         * @param onErrorListener
         *            the error listener
         */
        public FileWriterThread(String filePath, byte[] soundData, PlaybackStateChangeListener onPlaybackStateChangeListener, OnErrorListener onErrorListener) {
            this.filePath = filePath;
            this.soundData = soundData;
            this.onPlaybackStateChangeListener = onPlaybackStateChangeListener;
            this.onErrorListener = onErrorListener;
        }

        /**
         * Writes the sound data to the file, appending to an existing WAV file
         * or creating a new one.
         */
        @Override
        public void run() {
            // PLAYING is queued first, so the listener receives it before any later state.
            onPlaybackStateChange(PlaybackState.PLAYING);
            File file = new File(filePath);
            boolean append = true;
            if (!file.exists()) {
                // A name containing a dot is treated as a file and anything else as a directory.
                // For example, "out.wav" is created empty and written fresh, while "recordings" is
                // created as a directory.
                if (file.getName().contains(".")) {
                    try {
                        file.createNewFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        if (onErrorListener != null) {
                            onErrorListener.onError(new RecordingAudioException(ex));
                        }
                    }
                    // append becomes false even if createNewFile failed, so FileOutputStream below
                    // gets its own attempt to open the file.
                    append = false;
                } else {
                    if (!file.mkdir() && onErrorListener != null) {
                        onErrorListener.onError(new RecordingAudioException(new IOException(
                                "Error creating directory")));
                    }
                    append = true;
                }
            }
            // FAILED is only reported here; execution continues, and COMPLETED or STOPPED still
            // follows at the end.
            if (!file.exists()) {
                onPlaybackStateChange(PlaybackState.FAILED);
            }
            // This covers both an existing directory and one just made: the data goes to a new
            // time-stamped file inside it, written fresh.
            if (file.isDirectory()) {
                file = new File(filePath, generateFileName());
                append = false;
            }
            InputStream inputStream = new ByteArrayInputStream(soundData);
            FileOutputStream fileOutputStream = null;
            RandomAccessFile randomAccessFile = null;
            try {
                if (append) {
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    randomAccessFile.seek(randomAccessFile.length());
                    // Skips the 44-byte header of the incoming data so that only sample bytes are
                    // appended after the existing file's content.
                    for (int i = 0; i < 44; i++) {
                        inputStream.read();
                    }
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) > 0) {
                        if (!running) {
                            break;
                        }
                        randomAccessFile.write(buffer, 0, len);
                    }
                    // Passes the whole file length after appending. For example, a 1044-byte file
                    // plus 1000 appended bytes gives 2044.
                    putLengthToWavHeader(randomAccessFile, (int) randomAccessFile.length());
                } else {
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) > 0) {
                        if (!running) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, len);
                    }
                }
            } catch (Exception ex) {
                // FAILED is queued, but after the finally block COMPLETED or STOPPED is still
                // reported.
                onPlaybackStateChange(PlaybackState.FAILED);
                if (onErrorListener != null) {
                    onErrorListener.onError(new RecordingAudioException(ex));
                }
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // STOPPED only when stop() cleared running; otherwise running is cleared, so isPlaying()
            // is false once the write is done, and COMPLETED is reported.
            if (!running) {
                onPlaybackStateChange(PlaybackState.STOPPED);
            } else {
                running = false;
                onPlaybackStateChange(PlaybackState.COMPLETED);
            }
            // Queued callbacks still run after shutdown, but no further state can be submitted, so
            // the executor's thread ends.
            executor.shutdown();
        }

        /**
         * Notifies the playback state change listener on the executor.
         */
        private void onPlaybackStateChange(final PlaybackState state) {
            if (onPlaybackStateChangeListener != null) {
                // Submitting the call keeps a slow listener from delaying the file write.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        onPlaybackStateChangeListener.playbackStateChange(state);
                    }
                });
            }
        }

        /**
         * Generates a time-stamped file name.
         *
         * @return the file name
         */
        private String generateFileName() {
            return "sound_" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
                    + ".wav";
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public boolean isRunning() {
            return this.running;
        }

        /**
         * Refresh wav header lengths.
         *
         * @param randomAccessFile
         *            the random access file
         * @param dataLength
         *            the total file length
         * @throws IOException
         *             Signals that an I/O exception has occurred.
         */
        private void putLengthToWavHeader(RandomAccessFile randomAccessFile, int dataLength)
                throws IOException {
            // A file shorter than a 44-byte header is left untouched.
            if (randomAccessFile.length() < 44) {
                return;
            }
            int fileLengthFieldSize = 4;
            byte[] bytes = new byte[fileLengthFieldSize];
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            // RIFF chunk size at offset 4 is the total length minus 8. ByteBuffer is big-endian,
            // so the loop writes the bytes in reverse to store them little-endian. For example,
            // 2044 gives 2036 = 0x000007F4, written as F4 07 00 00.
            byteBuffer.putInt(dataLength - 8);
            randomAccessFile.seek(4);
            for (int i = 0; i < fileLengthFieldSize; i++) {
                randomAccessFile.writeByte(bytes[fileLengthFieldSize - 1 - i]);
            }
            // Rewrapping the same array and calling putInt again overwrites all four bytes, so the
            // array can be reused.
            byteBuffer = ByteBuffer.wrap(bytes);
            // The data chunk size at offset 40 is the total length minus 44, which fits a header
            // of exactly 44 bytes. For example, 2044 - 44 = 2000.
            byteBuffer.putInt(dataLength - 44);
            randomAccessFile.seek(40);
            for (int i = 0; i < fileLengthFieldSize; i++) {
                randomAccessFile.writeByte(bytes[fileLengthFieldSize - 1 - i]);
            }
        }
    }

}
