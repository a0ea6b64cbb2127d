/*
 * Detector for offline sessions that hands all scanning to an OfflineService and turns its scan
 * results into signal detection events. configure must run first: it fetches the service, loads
 * the XML configuration into it and registers a result handler. Every scan method depends on that
 * service being set. It does not use the native pipeline, and setListener and resetScanner do
 * nothing.
 */
package com.syretor.signaldetector.detectors.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.syretor.signaldetector.SignalType;
import com.syretor.signaldetector.detectors.DetectorListener;
import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.ScanResultState;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.events.OfflineScanResultEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.SettingsNotDefinedException;
import com.syretor.sonicauth.exceptions.SonicAuthException;

import javax.inject.Inject;

public class OfflineSessionDetector extends DetectorBase {

    private OfflineService service;
    private Context context;

    @Inject public OfflineSessionDetector(Context context, EventManager eventManager) {
        super(eventManager);
        this.context = context;
    }

    @NonNull @Override
    protected SignalType getSignalType() {
        return SignalType.OFFLINE_SESSION;
    }

    @Override
    public void configure(String configuration) throws LicenseException, InvalidOfflineConfigurationException, InvalidEncoderException, SettingsNotDefinedException {
        service = SonicAuth.getService(context, OfflineService.class);
        // The configuration string here is XML, which the service parses into a session container.
        OfflineSessionContainer offlineSessionContainer = service.getOfflineSessionContainerFromXml(configuration);
        service.configure(offlineSessionContainer);

        // Each configure call registers another handler, and none is removed here.
        service.addOfflineScanResultEventHandler(new EventHandler<OfflineScanResultEvent>() {
            @Override
            public void handle(OfflineScanResultEvent event) {
                if (event.isSuccess()) {
                    // Successful results in any other state are ignored; only a found session
                    // raises an event.
                    if (event.getState() == ScanResultState.SESSION_FOUND) {
                        triggerSignalDetectionResultEvent(event.getSessionId());
                    }
                } else {
                    triggerSignalDetectionResultEvent(event.getError());
                }
            }
        });
    }

    @Override
    public void startScanSound() throws SonicAuthException {
        // Before configure, service is null and this throws NullPointerException.
        service.startScanSound();
    }

    @Override
    public AsyncCall startScanSound(Callback<Void> success) {
        return service.startScanSound(success);
    }

    @Override
    public void stopScanSound() {
        service.stopScanSound();
    }

    @Override
    public boolean isScanning() {
        return service.isScanning();
    }

    /**
     * No reset is performed here; any scan state stays with the service.
     */
    @Override
    public void resetScanner() {

    }

    /**
     * The listener is dropped, so no per-chunk callbacks are made for offline sessions.
     */
    @Override
    public void setListener(DetectorListener listener) {

    }
}
