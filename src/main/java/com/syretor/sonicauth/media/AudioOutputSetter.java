/*
 * Sets which audio output is used, through a single setter.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.AudioOutput;

public interface AudioOutputSetter {

    void setAudioOutput(AudioOutput audioOutput);
}
