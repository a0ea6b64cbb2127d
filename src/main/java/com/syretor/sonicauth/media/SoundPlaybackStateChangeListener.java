package com.syretor.sonicauth.media;

import java.io.File;

/**
 * Receives state changes of the sounds queued on a PrioritySoundDispatcher. A sound is either data
 * or a file, the other argument is null.
 */
public interface SoundPlaybackStateChangeListener {

    void playbackStateChange(byte[] soundData, File soundFile, PlaybackState state, int playbacks);
}
