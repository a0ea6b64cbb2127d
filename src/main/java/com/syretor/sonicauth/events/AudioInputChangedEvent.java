/*
 * Carries the newly selected AudioInput together with the object that raised the change.
 */
package com.syretor.sonicauth.events;

import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.events.eventmanager.Event;

/**
 * Event raised when the audio input in use changes.
 */
public class AudioInputChangedEvent extends Event {

    private final AudioInput newAudioInput;

    /**
     * EventObject rejects a null source with IllegalArgumentException.
     */
    public AudioInputChangedEvent(Object source, AudioInput newAudioInput) {
        super(source);
        this.newAudioInput = newAudioInput;
    }

    public AudioInput getNewAudioInput() {
        return newAudioInput;
    }
}
