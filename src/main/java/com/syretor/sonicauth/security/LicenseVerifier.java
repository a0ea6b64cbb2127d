/*
 * Checks that the configured license allows a given service by loading the native library and
 * passing the license string, app user name and the service's numeric value to the native check. A
 * library that fails to load becomes an unchecked RuntimeException, while a rejected license
 * becomes the checked LicenseException.
 */
package com.syretor.sonicauth.security;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.common.DspLibLoader;
import com.syretor.sonicauth.exceptions.DspLibNotAvailableException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.jni.DspLib;
import com.syretor.sonicauth.services.ServiceType;

public class LicenseVerifier {

    public LicenseVerifier() {
    }

    /**
     * The load attempt runs before every check, so the native call below never runs if the library
     * could not be loaded.
     */
    public static void verifyLicense(ServiceType serviceType) throws LicenseException {
        try {
            DspLibLoader.attemptToLoadNativeLibrary();
        } catch (DspLibNotAvailableException e) {
            throw new RuntimeException("Internal error loading licence native library: " + e.getMessage());
        }

        // The license and user name come from the shared common component's settings, so they must
        // be set before any service is verified.
        Settings settings = SonicAuth.getCommonComponent().getSettings();
        if (!DspLib.verifyLicense(settings.getLicense(), settings.getAppUserName(), serviceType.getValue())) {
            throw new LicenseException(serviceType);
        }

    }

}
