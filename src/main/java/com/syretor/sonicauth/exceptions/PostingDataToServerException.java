package com.syretor.sonicauth.exceptions;

/**
 * Thrown when data cannot be posted to the server.
 */
public class PostingDataToServerException extends NetworkException {
    public PostingDataToServerException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_704, cause);
    }
}
