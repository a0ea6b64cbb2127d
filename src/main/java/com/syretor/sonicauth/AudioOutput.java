package com.syretor.sonicauth;

/**
 * A playing audio sink. It plays the WAV data it is given; states and errors reach callers only
 * through the two listener setters.
 */
public interface AudioOutput {

    void setSoundData(byte[] soundData);

    void start(boolean doMonitor);

    void stop();

    boolean isPlaying();

    void setOnErrorListener(OnErrorListener listener);

    void setOnStateChangeListener(PlaybackStateChangeListener listener);
}
