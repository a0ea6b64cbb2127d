package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a request to the server fails.
 */
public class RequestingServerException extends NetworkException {
    public RequestingServerException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_711, cause);
    }
}
