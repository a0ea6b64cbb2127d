/*
 * Contract for a signal detector service. Registered handlers receive SignalDetectionResultEvent
 * results, and the service can be configured from bytes, JSON text or a SignalDetectorConfig.
 * Scanning starts either synchronously, which can throw SonicAuthException, or asynchronously
 * through a Callback that returns an AsyncCall. isScanning reports the current scanning state.
 */
package com.syretor.signaldetector;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.SettingsNotDefinedException;
import com.syretor.sonicauth.exceptions.SonicAuthException;

import java.io.UnsupportedEncodingException;

public interface SignalDetectorService {

    void addOnSignalDetectionResultEventHandler(EventHandler<SignalDetectionResultEvent> handler);
    void removeOnSignalDetectionResultEventHandler(EventHandler<SignalDetectionResultEvent> handler);

    /**
     * Configure the SignalDetectorService
     * @param bytes the configuration
     * @throws Exception with reason
     */
    void configure(byte[] bytes) throws Exception;

    /**
     * Configure the SignalDetectorService
     * @param json the configuration
     * @throws Exception with reason
     */
    void configure(String json) throws Exception;

    /**
     * Unlike the other two overloads, this one declares specific exceptions for settings, license,
     * offline configuration, encoding, encoder and configuration failures.
     */
    void configure(SignalDetectorConfig config) throws SettingsNotDefinedException, LicenseException,
            InvalidOfflineConfigurationException, UnsupportedEncodingException, InvalidEncoderException,
            InvalidConfigurationException;

    boolean isScanning();
    void startScanSound() throws SonicAuthException;
    /**
     * This asynchronous variant declares no checked exception; completion is reported through the
     * callback instead.
     */
    AsyncCall startScanSound(Callback<Void> callback);
    void stopScanSound();

}
