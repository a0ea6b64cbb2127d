package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioSystem;

/**
 * Audio system to control system volume settings
 */
public abstract class AudioSystemBase implements AudioSystem {

    protected Logger console;

    /**
     * System volume before adjusting it
     */
    protected int systemVolume = -1;

    public static final String UNABLE_TO_ADJUST_SYSTEM_VOLUME = "UNABLE TO ADJUST SYSTEM VOLUME.";

    public AudioSystemBase(Logger console) {
        super();
        this.console = console;
    }

    /**
     * Raises the system volume to 90% of its maximum when it is lower
     *
     * @return the volume set, or -1 if nothing was changed
     */
    @Override
    public int adjustSystemVolume() {
        try {
            systemVolume = getCurrentSystemVolume();
            // Integer math truncates. Max 15 gives 15 * 90 / 100 = 13.
            int newSystemVolume = (getMaxSystemVolume() * 90) / 100;
            // A negative reading means the volume could not be read, so nothing is changed.
            if (systemVolume < 0) {
                console.error(UNABLE_TO_ADJUST_SYSTEM_VOLUME);
                return -1;
            }
            // -1 tells callers that nothing was changed, so there is nothing to restore.
            if (systemVolume >= newSystemVolume) {
                return -1;
            }
            setSystemVolume(newSystemVolume);
            return newSystemVolume;
        } catch (Exception e) {
            console.error(UNABLE_TO_ADJUST_SYSTEM_VOLUME);
            e.printStackTrace();
        }
        return -1;
    }

    protected abstract void notifyLowSystemVolume();

    /**
     * Checks that the system volume is at least 60% of its maximum
     *
     * @return
     */
    @Override
    public boolean checkOutputLevels() {
        try {
            int systemVolume = getCurrentSystemVolume();
            int maxSystemVolume = getMaxSystemVolume();
            // This is a lower bound: max 15 gives 9, and any level up to 8 counts as low.
            int minRequiredSystemVolume = (maxSystemVolume * 60) / 100;
            if (systemVolume < minRequiredSystemVolume) {
                notifyLowSystemVolume();
                return false;
            }
        } catch (Exception e) {
            // A failed reading counts as low, but notifyLowSystemVolume is not called.
            return false;
        }
        return true;
    }

}
