package com.syretor.signaldetector.detectors;

import com.syretor.signaldetector.SignalType;

public interface DetectorProvider {
    /**
     * DetectorProviderImpl returns null for a type it does not handle.
     */
    Detector getDetector(SignalType type);
}
