package com.syretor.sonicauth.media;

import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.events.AudioInputChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;

/**
 * Hands out the audio input chosen by the caller, null while none was chosen.
 */
public interface AudioInputProvider {

    AudioInput getAudioInput();

    void addAudioInputChangedEventHandler(EventHandler<AudioInputChangedEvent> handler);
}
