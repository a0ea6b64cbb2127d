/*
 * Two halves share one object. For recording, startRecord hands out a handler that stopRecord
 * later takes back, and chunks reach the AudioRecordedEvent handlers. For playback, every
 * startPlayback overload takes raw bytes, a file or a list of byte arrays, with an optional
 * priority and a loop flag or repeat count. The isPlaying and stopPlayback overloads that take an
 * argument name one sound by the same kind of object that was played. dispose comes from
 * Disposable.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.common.Disposable;
import com.syretor.sonicauth.events.AudioRecordedEvent;
import com.syretor.sonicauth.events.PlaybackStateChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;

import java.io.File;
import java.util.List;

/**
 * Shares one recording among its callers and plays sounds, reporting both through events.
 */
public interface AudioManager extends Disposable {

    /**
     * @return a recording handler, or -1 when a recording with other options is running
     */
    int startRecord(SoundMode recordingOptions);

    /**
     * @return a recording handler, or -1 when a recording with other options is running
     */
    int startRecord(int chunkSize, int sampleRate);

    /**
     * Expects a handler returned by startRecord, not the -1 failure value.
     */
    void stopRecord(int recorderHandler);

    boolean isRecording();

    void setProcessRecordedDataMultiThread(boolean useMultithread);

    void addAudioRecordedEventHandler(EventHandler<AudioRecordedEvent> handler);

    void removeAudioRecordedEventHandler(EventHandler<AudioRecordedEvent> handler);

    /**
     * The overloads differ only in which of priority and loop flag or count are given.
     */
    void startPlayback(byte[] data);

    void startPlayback(byte[] data, boolean loop);

    void startPlayback(byte[] data, int priority);

    void startPlayback(byte[] data, int priority, boolean loop);

    void startPlayback(byte[] data, int priority, int times);

    void startPlayback(File file);

    void startPlayback(File file, boolean loop);

    void startPlayback(File file, int priority);

    void startPlayback(File file, int priority, boolean loop);

    void startPlayback(File file, int priority, int times);

    void startPlayback(List<byte[]> soundData);

    void startPlayback(List<byte[]> soundData, boolean loop);

    void startPlayback(List<byte[]> soundData, int priority);

    void startPlayback(List<byte[]> soundData, int priority, boolean loop);

    void startPlayback(List<byte[]> soundData, int priority, int times);

    boolean isPlaying();

    boolean isPlaying(byte[] soundData);

    boolean isPlaying(File soundFile);

    boolean isPlaying(List<byte[]> soundList);

    void stopPlayback();

    void stopPlayback(byte[] soundData);

    void stopPlayback(File soundFile);

    void stopPlayback(List<byte[]> soundList);

    void addPlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> handler);

    void removePlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> handler);
}
