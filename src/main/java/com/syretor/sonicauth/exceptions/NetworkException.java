package com.syretor.sonicauth.exceptions;

/**
 * Base of the errors in the communication with the server.
 */
public class NetworkException extends SonicAuthException {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(String message) {
        super(message);
    }
}
