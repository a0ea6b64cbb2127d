package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a native library cannot be loaded on this platform.
 */
public class NativeLibraryNotAvailableException extends SonicAuthException {
    public NativeLibraryNotAvailableException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_402, cause);
    }
}
