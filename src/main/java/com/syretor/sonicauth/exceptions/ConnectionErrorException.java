package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the SDK cannot connect to the server.
 */
public class ConnectionErrorException extends NetworkException {
    public ConnectionErrorException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_702, cause);
    }
}
