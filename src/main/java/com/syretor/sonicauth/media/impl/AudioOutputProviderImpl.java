package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.events.AudioOutputChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.media.AudioOutputProvider;
import com.syretor.sonicauth.media.AudioOutputSetter;

import javax.inject.Inject;

/**
 * Keeps the audio output chosen by the caller and announces each choice.
 */
public class AudioOutputProviderImpl implements AudioOutputProvider, AudioOutputSetter {

    private final EventManager eventManager;
    private AudioOutput audioOutput;

    @Inject
    public AudioOutputProviderImpl(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public AudioOutput getAudioOutput() {
        return audioOutput;
    }

    /**
     * Stores the output before the event is raised, so handlers read it back from this provider.
     */
    @Override
    public void setAudioOutput(AudioOutput audioOutput) {
        this.audioOutput = audioOutput;
        eventManager.trigger(new AudioOutputChangedEvent(this, audioOutput));
    }

    @Override
    public void addAudioOutputChangedEventHandler(EventHandler<AudioOutputChangedEvent> handler) {
        eventManager.on(AudioOutputChangedEvent.class, handler);
    }
}
