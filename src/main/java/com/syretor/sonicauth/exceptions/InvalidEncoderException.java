package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the encoder information is invalid.
 */
public class InvalidEncoderException extends SonicAuthException {
    public InvalidEncoderException() {
        super(SonicAuthErrors.CLIENT_ERROR_504);
    }
}
