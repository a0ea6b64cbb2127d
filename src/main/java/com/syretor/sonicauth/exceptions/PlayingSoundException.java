package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a sound cannot be played.
 */
public class PlayingSoundException extends SonicAuthException {
    public PlayingSoundException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_541, cause);
    }
}
