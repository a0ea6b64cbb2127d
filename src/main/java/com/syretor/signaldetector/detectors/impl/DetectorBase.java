/*
 * Base for detectors that publishes detection outcomes through the shared EventManager. A success
 * carries a session id and a failure carries a SonicAuthException, each wrapped in a
 * SignalDetectionResultEvent whose source is this detector.
 */
package com.syretor.signaldetector.detectors.impl;

import android.support.annotation.NonNull;

import com.syretor.signaldetector.SignalDetectionResultEvent;
import com.syretor.signaldetector.SignalType;
import com.syretor.signaldetector.detectors.Detector;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.SonicAuthException;

public abstract class DetectorBase implements Detector {

    protected EventManager eventManager;

    public DetectorBase(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    protected void triggerSignalDetectionResultEvent(String sessionId){
        eventManager.trigger(new SignalDetectionResultEvent(this, sessionId));
    }

    protected void triggerSignalDetectionResultEvent(SonicAuthException error){
        eventManager.trigger(new SignalDetectionResultEvent(this, error));
    }

    /**
     * Each concrete detector returns its fixed SignalType here.
     */
    @NonNull
    protected abstract SignalType getSignalType();

}
