/*
 * Fetches a session's sound data from the server and, with autoPlay, plays it right away on the
 * calling thread before returning the same bytes. The id, password, speed and flag come from
 * configure and must be set before execute. Playback goes through a new PlaySoundDataCommand from
 * the provider, so the command itself holds no audio state.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.CommandBase;
import com.syretor.sonicauth.server.SonicAuthService;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Fetches a session's sound data from the server and, when asked to, plays it.
 */
public class RequestSoundDataCommand extends CommandBase<byte[]> {

    private final SonicAuthService sonicAuthService;
    private final Provider<PlaySoundDataCommand> playSoundDataCommandProvider;
    private String sessionId;
    private String password;
    /**
     * Boxed, so null is allowed; it goes to getSoundData unchanged.
     */
    private Double speed;
    private boolean autoPlay;

    @Inject
    public RequestSoundDataCommand(SonicAuthService sonicAuthService,
                                   Provider<PlaySoundDataCommand> playSoundDataCommandProvider) {
        this.sonicAuthService = sonicAuthService;
        this.playSoundDataCommandProvider = playSoundDataCommandProvider;
    }

    public void configure(String sessionId, String password, Double speed, boolean autoPlay) {
        this.sessionId = sessionId;
        this.password = password;
        this.speed = speed;
        this.autoPlay = autoPlay;
    }

    @Override
    public byte[] execute(AsyncCall asyncCall) throws Exception {
        // The fetch comes first, so a server failure throws before anything plays.
        byte[] soundData = sonicAuthService.getSoundData(sessionId, password, speed);

        if (autoPlay) {
            // A fresh play command for each execute, configured with the fetched bytes and run
            // directly with the same AsyncCall rather than scheduled separately.
            PlaySoundDataCommand playSoundDataCommand = playSoundDataCommandProvider.get();
            playSoundDataCommand.configure(soundData);
            playSoundDataCommand.execute(asyncCall);
        }

        // Returned whether or not it was played, so a caller can replay or store it.
        return soundData;
    }
}
