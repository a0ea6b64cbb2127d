package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the connection to the server times out.
 */
public class ConnectionTimeoutException extends NetworkException {
    public ConnectionTimeoutException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_701, cause);
    }
}
