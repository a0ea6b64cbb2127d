/*
 * Carries the newly selected AudioOutput together with the object that raised the change.
 */
package com.syretor.sonicauth.events;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.events.eventmanager.Event;

/**
 * Event raised when the audio output in use changes.
 */
public class AudioOutputChangedEvent extends Event {

    private final AudioOutput newAudioOutput;

    /**
     * EventObject rejects a null source with IllegalArgumentException.
     */
    public AudioOutputChangedEvent(Object source, AudioOutput newAudioOutput) {
        super(source);
        this.newAudioOutput = newAudioOutput;
    }

    public AudioOutput getNewAudioOutput() {
        return newAudioOutput;
    }
}
