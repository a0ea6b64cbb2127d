package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a sound cannot be read.
 */
public class ReadingSoundException extends SonicAuthException {
    public ReadingSoundException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_544, cause);
    }
}
