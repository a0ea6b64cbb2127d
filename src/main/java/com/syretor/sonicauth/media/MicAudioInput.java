/*
 * Records from the microphone once RECORD_AUDIO is granted, then leaves scanning to
 * AudioInputBase, which gets a MicRecorderThread from createRecorderThread. That thread's hooks
 * open one AudioRecord, start it, read it chunk by chunk and release it. Each chunk read is copied
 * into a DataContainer and submitted to the thread's executor for the buffer-ready listener.
 */
package com.syretor.sonicauth.media;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.impl.AudioInputBase;
import com.syretor.sonicauth.media.impl.RecorderThreadBase;
import com.syretor.sonicauth.security.PermissionValidator;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.inject.Inject;

/**
 * The component's microphone input: 16-bit mono samples from Android's AudioRecord.
 */
public class MicAudioInput extends AudioInputBase {

    private final PermissionValidator permissionValidator;

    @Inject
    public MicAudioInput(Logger console, PermissionValidator permissionValidator) {
        super(console);
        this.permissionValidator = permissionValidator;
    }

    /**
     * Asks for RECORD_AUDIO first: off the main thread this waits for the user's answer. A refusal
     * goes to the error listener and no scan starts.
     */
    @Override
    public void startScan() {
        try {
            permissionValidator.requestPermissions(Manifest.permission.RECORD_AUDIO);
        } catch (SonicAuthException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(e);
            }
            return;
        }
        super.startScan();
    }

    @Override
    protected RecorderThreadBase createRecorderThread() {
        return new MicRecorderThread(console, chunkSize, sampleRate, multiThread);
    }

    private static class MicRecorderThread extends RecorderThreadBase {

        private AudioRecord audioRecord;
        private final short[] samples;
        private final byte[] buffer;

        MicRecorderThread(Logger console, int chunkSize, int sampleRate, boolean isMultiThreaded) {
            super(console, chunkSize, sampleRate, isMultiThreaded);
            // One chunk of samples, and twice as many bytes, since each 16-bit sample takes two: a
            // chunk size of 1024 gives 2048 bytes.
            samples = new short[chunkSize];
            buffer = new byte[chunkSize * 2];
        }

        @Override
        protected void initialize() {
            // The size is at least one chunk in bytes and at least the platform minimum; a
            // negative error code from getMinBufferSize loses to the chunk size here.
            int bufferSize = Math.max(chunkSize * 2, AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // A busy or unsupported microphone does not make the constructor throw; it leaves the
            // record uninitialised, so the state is checked.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("Microphone not available at " + sampleRate + " Hz");
            }
        }

        @Override
        protected void startRecorder() {
            audioRecord.startRecording();
        }

        /**
         * Reads one chunk; the samples are stored high byte first, as the file input delivers them.
         */
        @Override
        protected int readAudioData(int count) throws IOException {
            int read = audioRecord.read(samples, 0, chunkSize);
            if (read < 0) {
                throw new IOException("Error reading the microphone: " + read);
            }
            // While paused the read still takes place, so the recording keeps going and only the
            // chunk is dropped.
            if (read > 0 && !paused) {
                // ByteBuffer's default order is big-endian. The length passed below leaves out
                // older bytes past the read samples: 1000 samples give 2000 bytes.
                ByteBuffer.wrap(buffer).asShortBuffer().put(samples, 0, read);
                executor.submit(new DataContainer(buffer, read * 2, bufferReadyListener, null));
            }
            return count;
        }

        @Override
        protected void releaseRecorder() {
            if (audioRecord != null) {
                // stop is only called while recording, as it throws on a record that was not
                // initialised. release still runs when initialize threw after building the record.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
    }
}
