/*
 * Plays PCM byte data through the AudioManager, either as one buffer or as a list, and remembers
 * what was last started so stopPlaying and isPlaying can refer to it. Starting one kind does not
 * clear the other, so both can be tracked at once, and stopPlaying stops and forgets both.
 * Playback-state handlers are passed straight to the audio manager.
 */
package com.syretor.sonicauth.detectors.base.impl;

import com.syretor.sonicauth.detectors.base.SoundEmitter;
import com.syretor.sonicauth.events.PlaybackStateChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioManager;

import java.util.List;

public class SoundEmitterBase implements SoundEmitter{

    protected final AudioManager audioManager;
    protected final Logger logger;
    /**
     * The last single buffer started; it is null before any start and after stopPlaying.
     */
    protected byte[] lastSoundData;
    /**
     * The last list started; it is null before any start and after stopPlaying.
     */
    protected List<byte[]> lastPlayList;

    public SoundEmitterBase(AudioManager audioManager, Logger logger){
        this.audioManager = audioManager;
        this.logger = logger;
    }

    public void startPlayback(byte[] pcmData, boolean loop) {
        // Null or empty data returns without starting anything, and the earlier buffer stays
        // tracked.
        if(pcmData==null || pcmData.length<=0)return;
        this.lastSoundData = pcmData;
        audioManager.startPlayback(this.lastSoundData,loop);
    }

    public void startPlayback(List<byte[]> pcmData, boolean loop) {
        // A null or empty list is ignored in the same way, and the earlier list stays tracked.
        if(pcmData==null || pcmData.size()<=0)return;
        this.lastPlayList = pcmData;
        audioManager.startPlayback(this.lastPlayList, loop);
    }

    @Override
    public void stopPlaying() {
        // Each one is stopped only if it was set; both references are cleared afterward.
        if(lastPlayList != null)audioManager.stopPlayback(this.lastPlayList);
        if(lastSoundData != null)audioManager.stopPlayback(this.lastSoundData);
        lastPlayList = null;
        lastSoundData = null;
    }

    @Override
    public boolean isPlaying(){
        // A play list still playing answers first, then the single buffer. If neither has been
        // started, this returns false.
        if(lastPlayList != null && audioManager.isPlaying(this.lastPlayList))return true;
        else if(lastSoundData != null)return audioManager.isPlaying(this.lastSoundData);
        else return false;
    }

    @Override
    public void addPlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> eventHandler){
        // The handler is registered on the audio manager itself; this emitter keeps no list of
        // handlers.
        audioManager.addPlaybackStateChangedEventHandler(eventHandler);
    }

    @Override
    public void removePlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> eventHandler){
        audioManager.removePlaybackStateChangedEventHandler(eventHandler);
    }
}
