package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the server URL scheme cannot be used to call the server.
 */
public class InvalidSchemeException extends ConfigurationException {
    public InvalidSchemeException(String scheme) {
        super(String.format(SonicAuthErrors.CLIENT_ERROR_404, scheme));
    }
}
