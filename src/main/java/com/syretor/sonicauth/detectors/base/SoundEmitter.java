/*
 * Contract for sound playback: stopping it, querying it, and subscribing to its state changes.
 */
package com.syretor.sonicauth.detectors.base;

import com.syretor.sonicauth.events.PlaybackStateChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;

/**
 * Plays sounds and reports their playback state.
 */
public interface SoundEmitter {

    void stopPlaying();

    boolean isPlaying();

    /**
     * Handlers get PlaybackStateChangedEvent, whose isSuccess separates state updates from
     * playback errors.
     */
    void addPlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> eventHandler);

    void removePlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> eventHandler);
}
