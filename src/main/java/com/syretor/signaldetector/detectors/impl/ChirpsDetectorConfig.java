/*
 * Holds, without setters, the pattern id and the raw native configuration text that ChirpsDetector
 * extracts.
 */
package com.syretor.signaldetector.detectors.impl;

public class ChirpsDetectorConfig {

    private String patternId;
    private String config;

    public ChirpsDetectorConfig(String patternId, String config) {
        this.patternId = patternId;
        this.config = config;
    }

    public String getPatternId() {
        return patternId;
    }

    public String getConfig() {
        return config;
    }
}
