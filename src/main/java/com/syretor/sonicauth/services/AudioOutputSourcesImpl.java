/*
 * Hands out audio outputs from the shared common component. The default and the speaker output
 * come from the same component lookup. A file output is fetched from the component and pointed at
 * the given path.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.AudioOutputSources;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.media.impl.FileAudioOutputBase;

import javax.inject.Inject;

/**
 * Obtains AudioOutput from its sources.
 */

public class AudioOutputSourcesImpl implements AudioOutputSources {
    @Inject
    public AudioOutputSourcesImpl() {
    }

    @Override
    public AudioOutput getDefault() {
        return SonicAuth.getCommonComponent().getAudioOutput();
    }

    @Override
    public AudioOutput getSpeakerAudioOutput() {
        return SonicAuth.getCommonComponent().getAudioOutput();
    }

    @Override
    public AudioOutput getFileAudioOutput(String filePath) {
        // The path is set before the object is returned, so the caller receives an output already
        // bound to that file.
        FileAudioOutputBase audioOutput = SonicAuth.getCommonComponent().getFileAudioOutputBase();
        audioOutput.setFilePath(filePath);
        return audioOutput;
    }
}
