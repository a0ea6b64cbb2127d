package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the server response cannot be read.
 */
public class ReadingResponseException extends NetworkException {
    public ReadingResponseException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_706, cause);
    }
}
