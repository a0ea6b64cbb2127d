/*
 * Carries one detection outcome to ErrorEvent handlers: either a SonicAuthException or a pattern
 * ID. An event built from an exception keeps a null pattern ID.
 */
package com.syretor.signaldetector;

import com.syretor.sonicauth.events.base.ErrorEvent;
import com.syretor.sonicauth.exceptions.SonicAuthException;

public class SignalDetectionResultEvent extends ErrorEvent {
    private String mPatternID;

    public SignalDetectionResultEvent(Object source, SonicAuthException e) {
        super(source, e);
    }

    public SignalDetectionResultEvent(Object source, String patternId) {
        super(source);
        mPatternID = patternId;
    }

    public String getPatternID() { return mPatternID; }
}
