/*
 * Hands out an AudioInput for the microphone, for a given file path, or a default.
 */
package com.syretor.sonicauth;

public interface AudioInputSources {
    AudioInput getMicAudioInput();

    AudioInput getFileAudioInput(String filePath);

    AudioInput getDefault();
}
