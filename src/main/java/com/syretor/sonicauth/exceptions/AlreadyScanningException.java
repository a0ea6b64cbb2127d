package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a scan is started while one is already running.
 */
public class AlreadyScanningException extends SonicAuthException {
    public AlreadyScanningException() {
        super(SonicAuthErrors.CLIENT_ERROR_546);
    }
}
