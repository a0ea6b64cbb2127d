/*
 * Supplies AudioInput objects from SonicAuth's common component. The default and microphone
 * sources both return that component's getAudioInput result. A file source fetches a
 * FileAudioInputBase and sets its path before returning it.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.AudioInputSources;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.media.impl.FileAudioInputBase;

import javax.inject.Inject;

/**
 * Obtains AudioInput from its sources.
 */

public class AudioInputSourcesImpl implements AudioInputSources {
    @Inject
    public AudioInputSourcesImpl() {
    }

    @Override
    public AudioInput getDefault() {
        return SonicAuth.getCommonComponent().getAudioInput();
    }

    @Override
    public AudioInput getMicAudioInput() {
        return SonicAuth.getCommonComponent().getAudioInput();
    }

    @Override
    public AudioInput getFileAudioInput(String path) {
        FileAudioInputBase audioInput = SonicAuth.getCommonComponent().getFileAudioInputBase();
        audioInput.setPath(path);
        return audioInput;
    }
}
