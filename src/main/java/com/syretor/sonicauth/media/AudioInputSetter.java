/*
 * Sets which audio input is used, through a single setter.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.AudioInput;

public interface AudioInputSetter {

    void setAudioInput(AudioInput audioInput);
}
