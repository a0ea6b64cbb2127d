package com.syretor.sonicauth;

/**
 * Receives each chunk of recorded audio: 16-bit samples, two bytes each, high byte first.
 */
public interface AudioBufferReadyListener {

    void audioScanned(byte[] data);
}
