package com.syretor.sonicauth.media;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.syretor.sonicauth.PlaybackStateChangeListener;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.impl.AudioOutputBase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The component's speaker output: plays 16-bit PCM WAV data through Android's AudioTrack on the
 * music stream, one sound per player thread.
 */
public class TrackPlayerAudioOutput extends AudioOutputBase {

    private static final int WAV_HEADER_SIZE = 44;

    protected Logger console;

    private PlayerThread playerThread;

    /**
     * States are reported in order on one thread of their own, never on the player thread, so a
     * listener may stop this output while it is reported to.
     */
    private final ThreadPoolExecutor notifier = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    @Inject
    public TrackPlayerAudioOutput(Logger console) {
        this.console = console;
        notifier.allowCoreThreadTimeOut(true);
    }

    /**
     * Plays the sound data to its end, which is reported as COMPLETED.
     */
    @Override
    public synchronized void start(boolean doMonitor) {
        if (!isPlaying()) {
            playerThread = new PlayerThread(soundData);
            playerThread.start();
        }
    }

    /**
     * Cuts the sound short and waits for the player thread to end, unless called from that thread
     * (an error listener that stops playback).
     */
    @Override
    public void stop() {
        PlayerThread thread;
        synchronized (this) {
            thread = playerThread;
            playerThread = null;
        }
        if (thread == null) {
            return;
        }
        thread.running = false;
        if (thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        return playerThread != null && playerThread.isAlive();
    }

    /**
     * A state reaches the listener set at that moment, and only while its sound is still the
     * current one: nothing is reported of a sound that was stopped.
     */
    private void notifyStateChange(final PlayerThread source, final PlaybackState state) {
        notifier.execute(new Runnable() {
            @Override
            public void run() {
                PlaybackStateChangeListener listener = onPlaybackStateChangeListener;
                if (listener != null && getPlayerThread() == source) {
                    listener.playbackStateChange(state);
                }
            }
        });
    }

    private synchronized PlayerThread getPlayerThread() {
        return playerThread;
    }

    private class PlayerThread extends Thread {

        volatile boolean running = true;
        private final byte[] data;

        PlayerThread(byte[] data) {
            this.data = data;
        }

        /**
         * The whole sound is loaded into a static track, which is then played until its head
         * reaches the last frame.
         */
        @Override
        public void run() {
            AudioTrack track = null;
            try {
                notifyStateChange(this, PlaybackState.PLAYING);
                ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                int channels = header.getShort(22);
                int sampleRate = header.getInt(24);
                int frameSize = 2 * channels;
                int frames = (data.length - WAV_HEADER_SIZE) / frameSize;
                track = new AudioTrack(android.media.AudioManager.STREAM_MUSIC, sampleRate,
                        channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, frames * frameSize, AudioTrack.MODE_STATIC);
                track.write(data, WAV_HEADER_SIZE, frames * frameSize);
                track.play();
                while (running && track.getPlaybackHeadPosition() < frames) {
                    sleep(10);
                }
                track.stop();
                console.debug("Sound of " + frames + " frames " + (running ? "played" : "stopped"));
                notifyStateChange(this, PlaybackState.COMPLETED);
            } catch (Exception e) {
                notifyStateChange(this, PlaybackState.FAILED);
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                // As the file output does, a failed sound still ends, so the dispatcher moves on.
                notifyStateChange(this, PlaybackState.COMPLETED);
            } finally {
                if (track != null) {
                    track.release();
                }
            }
        }
    }
}
