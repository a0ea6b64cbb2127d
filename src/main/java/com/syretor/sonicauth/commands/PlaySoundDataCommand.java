package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.CommandBase;
import com.syretor.sonicauth.exceptions.ReadingSoundException;
import com.syretor.sonicauth.media.AudioManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Plays a sound file or sound data once through the AudioManager, to whatever output is set.
 * Each configure replaces what the previous one set.
 */
public class PlaySoundDataCommand extends CommandBase<Void> {

    private final AudioManager audioManager;
    private File file;
    private byte[] soundData;

    @Inject
    public PlaySoundDataCommand(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public void configure(File file) {
        this.file = file;
        this.soundData = null;
    }

    public void configure(byte[] soundData) {
        this.file = null;
        this.soundData = soundData;
    }

    /**
     * Reads the whole stream here, so a stream that can't be read fails before anything plays. The
     * stream is left open.
     */
    public void configure(InputStream inputStream) throws ReadingSoundException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int length;
            while ((length = inputStream.read(buffer)) != -1)
                data.write(buffer, 0, length);
        } catch (IOException e) {
            throw new ReadingSoundException(e);
        }
        configure(data.toByteArray());
    }

    @Override
    public Void execute(AsyncCall asyncCall) {
        if (file != null)
            audioManager.startPlayback(file, false);
        else
            audioManager.startPlayback(soundData, false);
        return null;
    }
}
