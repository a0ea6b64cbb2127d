package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a closed session is used.
 */
public class SessionClosedException extends SonicAuthException {
    public SessionClosedException(String sessionId) {
        super(String.format(SonicAuthErrors.CLIENT_ERROR_501, sessionId));
    }
}
