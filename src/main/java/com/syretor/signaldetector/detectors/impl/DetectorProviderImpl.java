/*
 * Maps a SignalType to a detector obtained from the SignalDetectorComponent held by
 * SignalDetectorComponentHolder, fetching the component anew on every lookup.
 */
package com.syretor.signaldetector.detectors.impl;

import com.syretor.signaldetector.SignalType;
import com.syretor.signaldetector.dagger.SignalDetectorComponent;
import com.syretor.signaldetector.dagger.SignalDetectorComponentHolder;
import com.syretor.signaldetector.detectors.Detector;
import com.syretor.signaldetector.detectors.DetectorProvider;

import javax.inject.Inject;

public class DetectorProviderImpl implements DetectorProvider {

    @Inject public DetectorProviderImpl() {
    }

    @Override
    public Detector getDetector(SignalType signalType) {
        // A null type throws NullPointerException from the enum switch.
        switch (signalType){
            case OFFLINE_SESSION: return getComponent().getOfflineSessionDetectorService();
            case ZADOFF_CHU: return getComponent().getZadoffChuDetectorService();
            case CHIRPS: return getComponent().getChirpsDetectorService();
            case ULTRASONIC_TONES: return getComponent().getUltrasonicDetectorService();
            // Types not listed here yield null, so callers must check the result.
            default: return null;
        }
    }

    private SignalDetectorComponent getComponent() {
        // Resolved on each call, so the holder's component must be set before getDetector runs.
        return SignalDetectorComponentHolder.getInstance().getComponent();
    }

}
