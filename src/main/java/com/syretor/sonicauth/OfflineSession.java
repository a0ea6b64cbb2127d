package com.syretor.sonicauth;

/**
 * Defines a SonicAuth offline session.
 */
public interface OfflineSession extends SessionBase {

    /**
     * Gets the sound key of this session.
     *
     * @return the sound key of this session.
     */
    String getSoundKey();

}
