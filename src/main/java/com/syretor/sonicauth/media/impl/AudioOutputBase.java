/*
 * Holds the shared state of audio outputs: subclasses read the sound data and the two listeners
 * that these setters store.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.OnErrorListener;
import com.syretor.sonicauth.PlaybackStateChangeListener;

/**
 * @linkplain AudioOutput holding the sound data to play and the listeners to report to.
 */
public abstract class AudioOutputBase implements AudioOutput {

    protected byte[] soundData;
    /**
     * Both listeners stay null until set.
     */
    protected PlaybackStateChangeListener onPlaybackStateChangeListener;
    protected OnErrorListener onErrorListener;

    @Override
    public void setSoundData(byte[] soundData) {
        // The array is stored as given, so changes the caller makes to it afterwards are seen by
        // the subclass.
        this.soundData = soundData;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnStateChangeListener(PlaybackStateChangeListener listener) {
        onPlaybackStateChangeListener = listener;
    }
}
