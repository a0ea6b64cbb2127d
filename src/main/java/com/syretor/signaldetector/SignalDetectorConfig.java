/*
 * Immutable pairing of a signal type with its configuration text, both fixed in the constructor.
 */
package com.syretor.signaldetector;

public class SignalDetectorConfig {
    private SignalType signalType;
    private String content;

    public SignalDetectorConfig(SignalType signalType, String content) {
        this.signalType = signalType;
        this.content = content;
    }

    public SignalType getSignalType() {
        return signalType;
    }

    public String getContent() {
        return content;
    }

}
