package com.syretor.sonicauth.exceptions;

/**
 * Thrown when audio cannot be recorded.
 */
public class RecordingAudioException extends SonicAuthException {
    public RecordingAudioException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_545, cause);
    }
}
