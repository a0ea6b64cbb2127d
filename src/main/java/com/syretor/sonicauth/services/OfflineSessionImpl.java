package com.syretor.sonicauth.services;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputSetter;

import javax.inject.Inject;

/**
 * An offline session: the state and commands of SessionBaseImpl plus the sound key that the
 * offline detector listens for.
 */
public class OfflineSessionImpl extends SessionBaseImpl implements InternalOfflineSession {

    private String soundKey;

    @Inject
    public OfflineSessionImpl(CommandFactory commandFactory, CommandExecutor commandExecutor, AudioManager audioManager,
                              AudioOutputSetter audioOutputSetter) {
        super(commandFactory, commandExecutor, audioManager, audioOutputSetter);
    }

    /**
     * The four values are, in order, the sound key, the session id, the payload and the password
     * (the pin). A null or blank id throws IllegalArgumentException.
     */
    @Override
    public void initialize(String soundKey, String id, String payload, String password) {
        innerInitialize(id, password, payload);
        this.soundKey = soundKey;
    }

    @Override
    public String getSoundKey() {
        return soundKey;
    }
}
