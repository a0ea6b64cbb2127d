package com.syretor.sonicauth.events;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.events.base.ErrorEvent;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.media.AudioData;

/**
 * Event to be raised when audio is recorded successfully or when an error occurs recording the audio.
 */
public class AudioRecordedEvent extends ErrorEvent
{
    /**
     * Stays null when the error constructor is used, so handlers must check the error before
     * reading the audio.
     */
    private AudioData data = null;
    
    /**
     * Sound mode, chunk size and sample rate are set by both constructors, so a failed recording
     * still reports the parameters it was attempted with.
     */
    private SoundMode soundMode;
    
    private int chunkSize;
    
    private int sampleRate;
    
    /**
     * Constructor when an error occurs.
     * 
     * @param source Event source.
     * @param error Error that occurred.
     * @param soundMode Sound mode.
     * @param chunkSize Chunk size.
     * @param sampleRate Sample rate.
     */
    public AudioRecordedEvent(Object source, SonicAuthException error, SoundMode soundMode, int chunkSize, int sampleRate)
    {
        super(source, error);
        
        this.soundMode = soundMode;
        this.chunkSize = chunkSize;
        this.sampleRate = sampleRate;
    }
    
    /**
     * Constructor for when the audio data is recorded successfully.
     * 
     * @param source Event source.
     * @param data Audio data.
     * @param soundMode Sound mode.
     * @param chunkSize Chunk size.
     * @param sampleRate Sample rate.
     */
    public AudioRecordedEvent(Object source, AudioData data, SoundMode soundMode, int chunkSize, int sampleRate)
    {
        // No error is passed, so this event represents a successful recording.
        super(source);
        
        this.data = data;
        this.soundMode = soundMode;
        this.chunkSize = chunkSize;
        this.sampleRate = sampleRate;
    }
    
    /**
     * Recorded audio.
     * 
     * @return Recorded audio.
     */
    public AudioData getData()
    {
        return this.data;
    }
    
    /**
     * Sound mode.
     * 
     * @return Sound mode.
     */
    public SoundMode getSoundMode()
    {
        return this.soundMode;
    }

    /**
     * Chunk size.
     * 
     * @return Chunk size.
     */
    public int getChunkSize()
    {
        return this.chunkSize;
    }
    
    /**
     * Sample rate.
     * 
     * @return Sample rate.
     */
    public int getSampleRate()
    {
        return this.sampleRate;
    }
}
