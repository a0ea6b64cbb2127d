package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the settings were not set before they are needed.
 */
public class SettingsNotDefinedException extends SonicAuthException {
    public SettingsNotDefinedException() {
        super(SonicAuthErrors.CLIENT_ERROR_405);
    }
}
