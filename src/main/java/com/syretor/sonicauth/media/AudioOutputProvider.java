package com.syretor.sonicauth.media;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.events.AudioOutputChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;

/**
 * Hands out the audio output chosen by the caller, null while none was chosen.
 */
public interface AudioOutputProvider {

    AudioOutput getAudioOutput();

    void addAudioOutputChangedEventHandler(EventHandler<AudioOutputChangedEvent> handler);
}
