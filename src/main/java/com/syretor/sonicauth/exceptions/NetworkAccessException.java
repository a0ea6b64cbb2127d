package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the network cannot be accessed.
 */
public class NetworkAccessException extends NetworkException {
    public NetworkAccessException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_700, cause);
    }
}
