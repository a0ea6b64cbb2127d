/*
 * Kinds of signal that a SignalDetectorConfig can name.
 */
package com.syretor.signaldetector;

public enum SignalType {
    OFFLINE_SESSION,
    ZADOFF_CHU,
    CHIRPS,
    ULTRASONIC_TONES,
}
