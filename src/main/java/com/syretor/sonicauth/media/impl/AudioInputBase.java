/*
 * Base for audio inputs that record on a separate RecorderThreadBase: subclasses only build the
 * thread, and this class starts, stops and queries it and forwards the buffer and error listeners.
 * startScan, isScanning and the listener setters share recorderThread under the object lock. A
 * listener set while scanning reaches the running thread, and one set before scanning is handed to
 * the next thread. Chunk size, sample rate and threading take effect only at the next startScan,
 * because they are read when the thread is built.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioBufferReadyListener;
import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.OnErrorListener;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.MultiThreadAudioInput;

/**
 * @linkplain AudioInput that scans on a recorder thread. Each scan gets a new thread built with the
 * chunk size, sample rate and threading set at that moment.
 */
public abstract class AudioInputBase implements AudioInput, MultiThreadAudioInput {

    protected Logger console;
    protected int chunkSize;
    protected int sampleRate;
    protected boolean multiThread;
    protected AudioBufferReadyListener audioBufferReadyListener;
    protected OnErrorListener onErrorListener;
    /**
     * Null before the first scan and after stopScan; a thread that ended by itself stays here
     * until the next start or stop.
     */
    private RecorderThreadBase recorderThread;

    public AudioInputBase(Logger console) {
        this.console = console;
    }

    protected abstract RecorderThreadBase createRecorderThread();

    @Override
    public synchronized void startScan() {
        // A call while the current thread is alive returns without building another one.
        if (isScanning()) {
            return;
        }
        recorderThread = createRecorderThread();
        // Listeners are attached before start, so the first buffer or error already has a
        // receiver.
        recorderThread.setOnRawAudioListener(audioBufferReadyListener);
        recorderThread.setOnErrorListener(onErrorListener);
        recorderThread.start();
    }

    /**
     * Waits, outside the lock, for the recorder thread to release its device, unless called from
     * that thread (an error listener that stops the scan).
     */
    @Override
    public void stopScan() {
        RecorderThreadBase thread;
        synchronized (this) {
            thread = recorderThread;
            recorderThread = null;
        }
        if (thread == null) {
            return;
        }
        thread.setRunning(false);
        if (thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; stopScan then returns without waiting for the
                // thread to end.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public synchronized boolean isScanning() {
        return recorderThread != null && recorderThread.isAlive();
    }

    @Override
    public synchronized void setAudioBufferReadyListener(AudioBufferReadyListener listener) {
        audioBufferReadyListener = listener;
        if (recorderThread != null) {
            recorderThread.setOnRawAudioListener(listener);
        }
    }

    @Override
    public synchronized void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
        if (recorderThread != null) {
            recorderThread.setOnErrorListener(listener);
        }
    }

    @Override
    public void setProcessRecordedDataMultiThread(boolean useMultithread) {
        multiThread = useMultithread;
    }

    @Override
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    @Override
    public int getChunkSize() {
        return chunkSize;
    }

    @Override
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }
}
