package com.syretor.sonicauth.media;

import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.impl.FileAudioInputBase;

import javax.inject.Inject;

/**
 * The component's file input: a WAV file or a folder of them, read as they are.
 */
public class FileAudioInput extends FileAudioInputBase {

    @Inject
    public FileAudioInput(Logger console) {
        super(console);
    }
}
