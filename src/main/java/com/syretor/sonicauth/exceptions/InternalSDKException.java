package com.syretor.sonicauth.exceptions;

/**
 * Wraps an unexpected error inside the SDK.
 */
public class InternalSDKException extends SonicAuthException {
    public InternalSDKException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_000, cause);
    }
}
