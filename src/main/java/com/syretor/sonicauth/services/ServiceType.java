package com.syretor.sonicauth.services;

import com.syretor.sonicauth.exceptions.SonicAuthErrors;

/**
 * Services a license can cover, with the value the license check takes and the error given when
 * the license does not cover the service.
 */
public enum ServiceType {
    OFFLINE(1, SonicAuthErrors.CLIENT_ERROR_411);

    private final int value;
    private final String licenseError;

    ServiceType(int value, String licenseError) {
        this.value = value;
        this.licenseError = licenseError;
    }

    public int getValue() {
        return value;
    }

    public String getLicenseError() {
        return licenseError;
    }
}
