package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.logger.Logger;

import javax.inject.Inject;

/**
 * @linkplain AudioInputBase that reads a WAV file, or each WAV file of a folder in turn, on a loop.
 */
public class FileAudioInputBase extends AudioInputBase {

    private String path;

    @Inject
    public FileAudioInputBase(Logger console) {
        super(console);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected RecorderThreadBase createRecorderThread() {
        return new FileRecorderThread(console, chunkSize, sampleRate, multiThread, path);
    }
}
