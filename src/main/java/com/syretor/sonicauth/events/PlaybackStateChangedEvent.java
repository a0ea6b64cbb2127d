/*
 * Reports a playback change or failure: the error constructor marks failure through ErrorEvent and
 * leaves every playback field unset, while the other constructor records the sound, its state and
 * its playback count.
 */
package com.syretor.sonicauth.events;

import com.syretor.sonicauth.events.base.ErrorEvent;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.media.PlaybackState;

import java.io.File;

/**
 * Event raised when the playback state of a sound (data or file) changes, or when playing fails.
 */
public class PlaybackStateChangedEvent extends ErrorEvent {

    private byte[] soundData;
    private File soundFile;
    private PlaybackState state;
    private int playbacks;

    /**
     * Leaves soundData, soundFile and state null and playbacks at 0.
     */
    public PlaybackStateChangedEvent(Object source, SonicAuthException error) {
        super(source, error);
    }

    public PlaybackStateChangedEvent(Object source, byte[] soundData, File soundFile, PlaybackState state, int playbacks) {
        super(source);
        // The array is kept as given, not copied, so later writes by the caller show through.
        this.soundData = soundData;
        this.soundFile = soundFile;
        this.state = state;
        this.playbacks = playbacks;
    }

    public byte[] getSoundData() {
        return soundData;
    }

    public File getSoundFile() {
        return soundFile;
    }

    public PlaybackState getState() {
        return state;
    }

    public int getPlaybacks() {
        return playbacks;
    }
}
