package com.syretor.sonicauth;

/**
 * Chooses between speaker, file-backed and default AudioOutput instances.
 */
public interface AudioOutputSources {
    AudioOutput getSpeakerAudioOutput();

    AudioOutput getFileAudioOutput(String filePath);

    AudioOutput getDefault();
}
