package com.syretor.sonicauth;

/**
 * Receives the failures of an audio input or output, which run on their own threads.
 */
public interface OnErrorListener {

    void onError(Exception e);
}
