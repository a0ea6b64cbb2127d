/*
 * Every play overload takes one of three kinds of sound: a byte array, a file or a list of byte
 * arrays. Each kind comes optionally with a priority, and then with a loop flag or a loop count.
 * stop and isPlaying either take nothing or take the same kinds to name one sound. State changes
 * and errors go to the two listeners set through the setters.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.OnErrorListener;
import com.syretor.sonicauth.common.Disposable;

import java.io.File;
import java.util.List;

/**
 * Queues sounds by priority and plays them one at a time on the configured audio output. A count
 * of 0 repeats a sound without end.
 */
public interface PrioritySoundDispatcher extends Disposable {

    void play(byte[] soundData);

    void play(byte[] soundData, int priority);

    void play(byte[] soundData, int priority, boolean loop);

    void play(byte[] soundData, int priority, int loopCount);

    void play(File file);

    void play(File file, int priority);

    void play(File file, int priority, boolean loop);

    void play(File file, int priority, int loopCount);

    void play(List<byte[]> soundDataList);

    void play(List<byte[]> soundDataList, int priority);

    void play(List<byte[]> soundDataList, int priority, boolean loop);

    void play(List<byte[]> soundDataList, int priority, int loopCount);

    void stop();

    void stop(byte[] soundData);

    void stop(File file);

    void stop(List<byte[]> soundDataList);

    boolean isPlaying();

    boolean isPlaying(byte[] soundData);

    boolean isPlaying(File file);

    boolean isPlaying(List<byte[]> soundDataList);

    void setOnSoundPlaybackStateChangeListener(SoundPlaybackStateChangeListener listener);

    void setOnErrorListener(OnErrorListener listener);
}
