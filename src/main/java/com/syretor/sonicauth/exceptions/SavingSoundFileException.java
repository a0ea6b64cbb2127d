package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a sound file cannot be saved.
 */
public class SavingSoundFileException extends SonicAuthException {
    public SavingSoundFileException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_542, cause);
    }
}
