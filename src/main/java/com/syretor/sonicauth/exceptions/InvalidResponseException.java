package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the server response is invalid.
 */
public class InvalidResponseException extends NetworkException {
    public InvalidResponseException() {
        super(SonicAuthErrors.CLIENT_ERROR_707);
    }
}
