package com.syretor.sonicauth.media;

/**
 * States of a sound played by an audio output. LOOP_COMPLETED is reported by the dispatcher once a
 * sound has played all its repetitions.
 */
public enum PlaybackState {
    PLAYING,
    STOPPED,
    COMPLETED,
    LOOP_COMPLETED,
    FAILED
}
