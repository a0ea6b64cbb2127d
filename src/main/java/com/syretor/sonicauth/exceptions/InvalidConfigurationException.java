package com.syretor.sonicauth.exceptions;

/**
 * Thrown when a required configuration field is empty.
 */
public class InvalidConfigurationException extends ConfigurationException {
    public InvalidConfigurationException() {
        super(SonicAuthErrors.CLIENT_ERROR_400);
    }
}
