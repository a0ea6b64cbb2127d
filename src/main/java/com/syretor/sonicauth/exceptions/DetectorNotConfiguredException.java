package com.syretor.sonicauth.exceptions;

/**
 * Throws an error for when the detector is not configured.
 */
public class DetectorNotConfiguredException extends ConfigurationException {
    /**
     * Default constructor for DetectorNotConfiguredException.
     */
    public DetectorNotConfiguredException() {
        // The message starts with "Error 408", so getCode returns 408.
        super(SonicAuthErrors.CLIENT_ERROR_408);
    }
}
