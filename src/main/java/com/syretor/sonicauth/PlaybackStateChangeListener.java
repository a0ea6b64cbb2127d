package com.syretor.sonicauth;

import com.syretor.sonicauth.media.PlaybackState;

/**
 * Receives the state changes of an audio output while it plays its sound data.
 */
public interface PlaybackStateChangeListener {

    void playbackStateChange(PlaybackState state);
}
