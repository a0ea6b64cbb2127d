package com.syretor.sonicauth.exceptions;

/**
 * Throws an error for when the offline sdk is not available.
 */
public class OfflineSDKNotAvailableException extends NativeLibraryNotAvailableException {
    public OfflineSDKNotAvailableException(Throwable cause) {
        // Only the cause is passed. The message is chosen by the superclass.
        super(cause);
    }
}
