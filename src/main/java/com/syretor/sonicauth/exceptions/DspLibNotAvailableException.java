package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the DSP native library cannot be loaded.
 */
public class DspLibNotAvailableException extends NativeLibraryNotAvailableException {
    public DspLibNotAvailableException(Throwable cause) {
        super(cause);
    }
}
