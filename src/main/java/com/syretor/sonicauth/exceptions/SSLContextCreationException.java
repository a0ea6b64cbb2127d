package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the SSL context to connect to the server cannot be created.
 */
public class SSLContextCreationException extends NetworkException {
    public SSLContextCreationException() {
        super(SonicAuthErrors.CLIENT_ERROR_703);
    }
}
