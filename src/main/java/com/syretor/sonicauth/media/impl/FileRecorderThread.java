package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.DataContainer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Class FileRecorderThread.
 */
class FileRecorderThread extends RecorderThreadBase {

    /** The random access file. */
    RandomAccessFile randomAccessFile;

    String path;

    byte[] audioData;

    byte[] sample = null;

    /** The file names. */
    private String[] fileNames;

    private int index;

    private int frameSize = 1024;

    private int count = 0;

    /**
     * Number of chunks handed to the executor and not yet finished, used to throttle reading.
     */
    private AtomicInteger dataContainerCount = new AtomicInteger(0);

    /**
     * Instantiates a new file recorder.
     */
    public FileRecorderThread(Logger console, final int chunkSize, final int sampleRate,
            final boolean isMultiThreaded, String path) {
        super(console, chunkSize, sampleRate, isMultiThreaded);
        this.path = path;
        audioData = new byte[frameSize];
        sample = new byte[chunkSize * 2];
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syretor.sonicauth.media.impl.RecorderThreadBase#initialize()
     */
    @Override
    protected void initialize() throws Exception {
        File f = new File(path);
        if (f.isDirectory()) {
            // File order follows listFiles(), which sets no order. With no .wav files, fileNames
            // is empty and no file is opened.
            File[] files = f.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".wav");
                }
            });
            fileNames = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                fileNames[i] = files[i].getPath();
            }
        } else {
            fileNames = new String[1];
            fileNames[0] = path;
        }
        index = 0;
        resetRandomAccessFile();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syretor.sonicauth.media.impl.RecorderThreadBase#startRecorder()
     */
    @Override
    protected void startRecorder() {
        dataContainerCount.set(0);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syretor.sonicauth.media.impl.RecorderThreadBase#readAudioData(int)
     */
    @Override
    protected int readAudioData(int position) throws InterruptedException, IOException {
        // This local count hides the field of the same name.
        int count = randomAccessFile.read(audioData, 0, frameSize);
        if (count > 0) {
            // While paused, bytes are still consumed from the file but dropped.
            if (!paused) {
                for (int k = 0; k < count; k++) {
                    // Swaps each byte pair. File bytes A,B end up as sample[0]=B, sample[1]=A. A
                    // pair may span two calls because position carries over.
                    if (position % 2 == 1) {
                        sample[position] = sample[position - 1];
                        sample[position - 1] = audioData[k];
                    } else {
                        sample[position] = audioData[k];
                    }
                    position++;
                    if (position == chunkSize * 2) {
                        // Back-pressure: waits while more than 8 chunks are outstanding, unless
                        // the thread is stopping.
                        while (dataContainerCount.get() > 8 && running) {
                            sleep(10);
                        }
                        dataContainerCount.incrementAndGet();
                        executor.submit(new DataContainer(sample, chunkSize * 2,
                                bufferReadyListener, new DataContainer.DataContainerFinishListener() {

                            @Override
                            public void onDataContainerFinish(DataContainer dataContainer) {
                                dataContainerCount.decrementAndGet();
                            }
                        }));
                        // position is the fill position into sample and is returned so the next
                        // call continues the same chunk.
                        position = 0;
                    }
                }
            }
        } else {
            // At end of file, reading wraps to the start of the file or moves to the next one, so
            // input loops without end.
            resetRandomAccessFile();
        }
        return position;
    }

    /**
     * Resets random access file after it has reached its end. If file have come
     * to end is set it's pointer to header end, if there are more than one file
     * available it will select next file.
     *
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    private void resetRandomAccessFile() throws IOException {
        if (fileNames.length > 0) {
            if (randomAccessFile == null) {
                randomAccessFile = new RandomAccessFile(fileNames[0], "r");
            } else {
                // A single file is rewound. Otherwise the next file in rotation is opened.
                if (fileNames.length == 1) {
                    randomAccessFile.seek(0);
                } else {
                    randomAccessFile.close();
                    randomAccessFile = new RandomAccessFile(fileNames[index], "r");
                }
            }

            // Files of 44 bytes or less are read from offset 0.
            if (randomAccessFile != null && randomAccessFile.length() > 44) {
                randomAccessFile.seek(44); // Skipping the file header
            }
            // With three files: initialize opens 0 and sets index to 1; later resets open 1, 2,
            // then 0 again.
            index = ++index % (fileNames.length);
        }
    }

    @Override
    protected void releaseRecorder() {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException ex) {
                console.error("Error closing random access file in FileRecorder", ex);
                ex.printStackTrace();
            }
        }
    }

}
