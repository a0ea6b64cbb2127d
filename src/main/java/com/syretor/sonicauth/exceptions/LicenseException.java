package com.syretor.sonicauth.exceptions;

import com.syretor.sonicauth.services.ServiceType;

/**
 * Thrown when the license does not cover the service.
 */
public class LicenseException extends SonicAuthException {
    public LicenseException(ServiceType serviceType) {
        super(serviceType.getLicenseError());
    }
}
