/*
 * Every call looks up Android's audio service again through the context provider, so the volume
 * follows whichever context is current. Only the current-volume read copes with a missing context;
 * the max and set calls need one. notifyLowSystemVolume posts its work to the main thread rather
 * than running it on the caller's thread.
 */
package com.syretor.sonicauth.media;

import android.content.Context;

import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.context.ContextProvider;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.impl.AudioSystemBase;

import javax.inject.Inject;

/**
 * The volume of Android's music stream, which the speaker output plays on.
 */
public class AudioSystemImpl extends AudioSystemBase {

    private final ContextProvider contextProvider;
    private final MainThreadRunner mainThreadRunner;

    @Inject
    public AudioSystemImpl(Logger console, ContextProvider contextProvider, MainThreadRunner mainThreadRunner) {
        super(console);
        this.contextProvider = contextProvider;
        this.mainThreadRunner = mainThreadRunner;
    }

    /**
     * @return Android's audio service, null while no context is set
     */
    private android.media.AudioManager getAudioService() {
        Context context = contextProvider.getContext();
        return context == null ? null : (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public int getCurrentSystemVolume() {
        android.media.AudioManager audioService = getAudioService();
        return audioService == null ? -1 : audioService.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
    }

    @Override
    public int getMaxSystemVolume() {
        // Precondition: a context must be set, as the service is used without a null check.
        return getAudioService().getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setSystemVolume(int volume) {
        // With flags 0 the change is made silently, with no volume panel and no sound.
        getAudioService().setStreamVolume(android.media.AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Shows the system's volume panel, which only the main thread may do.
     */
    @Override
    protected void notifyLowSystemVolume() {
        // The service is looked up on the calling thread and captured for the runnable.
        final android.media.AudioManager audioService = getAudioService();
        mainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                // ADJUST_SAME leaves the level as it is, so FLAG_SHOW_UI only brings up the panel.
                audioService.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC,
                        android.media.AudioManager.ADJUST_SAME, android.media.AudioManager.FLAG_SHOW_UI);
            }
        });
    }
}
