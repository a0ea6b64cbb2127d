package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the server refuses the expired access token.
 */
public class TokenExpiredException extends NetworkException {
    public TokenExpiredException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_712, cause);
    }
}
