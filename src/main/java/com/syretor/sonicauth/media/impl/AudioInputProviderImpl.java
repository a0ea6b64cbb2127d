package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.events.AudioInputChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.media.AudioInputProvider;
import com.syretor.sonicauth.media.AudioInputSetter;

import javax.inject.Inject;

/**
 * Keeps the audio input chosen by the caller and announces each choice.
 */
public class AudioInputProviderImpl implements AudioInputProvider, AudioInputSetter {

    private final EventManager eventManager;
    private AudioInput audioInput;

    @Inject
    public AudioInputProviderImpl(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public AudioInput getAudioInput() {
        return audioInput;
    }

    /**
     * Stores the input before the event is raised, so handlers read it back from this provider.
     */
    @Override
    public void setAudioInput(AudioInput audioInput) {
        this.audioInput = audioInput;
        eventManager.trigger(new AudioInputChangedEvent(this, audioInput));
    }

    @Override
    public void addAudioInputChangedEventHandler(EventHandler<AudioInputChangedEvent> handler) {
        eventManager.on(AudioInputChangedEvent.class, handler);
    }
}
