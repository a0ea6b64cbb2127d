package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the server URL is invalid.
 */
public class InvalidServerURLException extends ConfigurationException {
    public InvalidServerURLException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_403, cause);
    }
}
