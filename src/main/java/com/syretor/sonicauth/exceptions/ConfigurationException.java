package com.syretor.sonicauth.exceptions;

/**
 * Base of the errors in the SDK configuration.
 */
public class ConfigurationException extends SonicAuthException {
    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
