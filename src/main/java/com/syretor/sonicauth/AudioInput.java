/*
 * Contract for an audio source: set chunk size and sample rate, start or stop scanning, and
 * receive buffers and errors through listeners.
 */
package com.syretor.sonicauth;

public interface AudioInput {

    void setChunkSize(int chunkSize);

    int getChunkSize();

    void setSampleRate(int sampleRate);

    int getSampleRate();

    void startScan();

    void stopScan();

    void setAudioBufferReadyListener(AudioBufferReadyListener listener);

    boolean isScanning();

    void setOnErrorListener(OnErrorListener listener);

}
