package com.syretor.sonicauth.media;

/**
 * The operating system's playback volume.
 */
public interface AudioSystem {

    /**
     * @return the current volume, negative when it cannot be read
     */
    int getCurrentSystemVolume();

    int getMaxSystemVolume();

    void setSystemVolume(int volume);

    /**
     * @return the volume set, or -1 if nothing was changed
     */
    int adjustSystemVolume();

    /**
     * @return false when the volume is too low for playback
     */
    boolean checkOutputLevels();
}
