package com.syretor.sonicauth.exceptions;

/**
 * Throws an error for when the offline configuration is invalid.
 */
public class InvalidOfflineConfigurationException extends ConfigurationException {
    public InvalidOfflineConfigurationException(Throwable cause) {
        // Passes the fixed 401 message together with the cause.
        super(SonicAuthErrors.CLIENT_ERROR_401, cause);
    }

    public InvalidOfflineConfigurationException(String message, Throwable cause) {
        // The caller's message replaces the fixed 401 text.
        super(message, cause);
    }
}
