package com.syretor.signaldetector.detectors;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.SettingsNotDefinedException;
import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * Common contract for every signal type. A detector must be configured before scanning, because
 * the implementations set up their scanning state in configure.
 */
public interface Detector {
    void configure(String configuration) throws InvalidConfigurationException, LicenseException, InvalidOfflineConfigurationException, InvalidEncoderException, SettingsNotDefinedException;

    void startScanSound() throws SonicAuthException;

    AsyncCall startScanSound(Callback<Void> success);

    void stopScanSound();

    boolean isScanning();

    void resetScanner();

    void setListener(DetectorListener listener);
}
