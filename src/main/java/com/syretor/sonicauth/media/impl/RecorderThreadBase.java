/*
 * Runs a recording loop on its own thread. Subclasses supply initialize, startRecorder,
 * readAudioData and releaseRecorder, which run calls in that order, calling readAudioData
 * repeatedly while running stays true. Each call's returned count is passed into the next call. A
 * pool of one or MAX_PROCESSING_THREADS workers is made for subclasses to hand work to; this class
 * submits nothing itself and shuts the pool down when the loop ends.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioBufferReadyListener;
import com.syretor.sonicauth.OnErrorListener;
import com.syretor.sonicauth.logger.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class RecorderThreadBase extends Thread {

    protected Logger console;
    protected int chunkSize;
    protected int sampleRate;
    /**
     * Volatile so that a change made from another thread is seen by the loop; paused is not read
     * in this class.
     */
    protected volatile boolean paused = false;
    protected volatile boolean running = true;
    protected AudioBufferReadyListener bufferReadyListener;
    protected OnErrorListener onErrorListener;
    protected ExecutorService executor;
    protected static final int MAX_PROCESSING_THREADS = 8;
    protected static final int MAX_PROCESSING_QUEUE_SIZE = 16;

    public RecorderThreadBase(Logger console, int chunkSize, int sampleRate, boolean isMultiThreaded) {
        this.console = console;
        this.chunkSize = chunkSize;
        this.sampleRate = sampleRate;

        if(isMultiThreaded){
            executor = newFixedThreadPool(MAX_PROCESSING_THREADS);
        } else {
            executor = newFixedThreadPool(1);
        }
    }

    // bounded pool: when the task queue is full, the oldest pending task is dropped
    private static ExecutorService newFixedThreadPool(int nThreads) {
        // Core and maximum sizes are equal so the pool never grows; at most
        // MAX_PROCESSING_QUEUE_SIZE tasks wait.
        return new ThreadPoolExecutor(nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(MAX_PROCESSING_QUEUE_SIZE),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    @Override
    public void run() {
        try {
            initialize();

            int count = 0;

            console.debug("Starting recording");
            startRecorder();

            while (running) {
                try {
                    count = readAudioData(count);
                } catch (InterruptedException ignored) {
                    // An interrupt ends the loop as setRunning(false) would, and is not reported
                    // as an error.
                    break;
                }
            }

            executor.shutdown();

        } catch (Exception ex) {

            if(onErrorListener != null)
                onErrorListener.onError(ex);

        } finally {

            // Runs even when initialize or startRecorder threw, so releaseRecorder must cope with
            // a recorder that was never fully set up; shutdownNow then drops queued tasks and
            // interrupts running ones.
            releaseRecorder();

            bufferReadyListener = null;
            onErrorListener = null;
            executor.shutdownNow();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setOnRawAudioListener(AudioBufferReadyListener listener) {
        bufferReadyListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    protected abstract void initialize() throws Exception;

    protected abstract int readAudioData(int count) throws InterruptedException, IOException;

    protected abstract void releaseRecorder();

    protected abstract void startRecorder();
}
