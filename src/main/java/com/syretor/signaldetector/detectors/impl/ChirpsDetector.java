/*
 * Detector for chirp signals that reads a pattern id and a raw native configuration from a
 * JSON-like string, then builds a native chirp detector through a chain of DetectorNative calls.
 * Each native step runs only if the previous one returned a usable value. The final sampleRate
 * check turns any failed step into InvalidConfigurationException. Every detection it reports
 * carries the single configured pattern id.
 */
package com.syretor.signaldetector.detectors.impl;

import android.support.annotation.NonNull;

import com.syretor.jni.DetectorNative;
import com.syretor.signaldetector.SignalType;
import com.syretor.signaldetector.filter.FalsePositivesFilter;
import com.syretor.signaldetector.filter.FalsePositivesFilterImpl;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.media.AudioManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ChirpsDetector extends NativeDetector {

    private String patternId;

    @Inject public ChirpsDetector(EventManager eventManager, AudioManager audioManager, CommandExecutor commandExecutor) {
        super(eventManager, audioManager, commandExecutor);
    }

    @Override
    protected FalsePositivesFilter createFalsePositiveFilter() {
        // Replaces NativeDetector's pass-through filter. It is built during the superclass
        // constructor, so it must not read fields of this class.
        return new FalsePositivesFilterImpl(10, 2);
    }

    @Override
    public void configure(String json) throws InvalidConfigurationException {
        ChirpsDetectorConfig cfg;
        try {
            cfg = deserializeConfig(json);
            this.patternId = cfg.getPatternId();
        } catch (Exception e){
            throw new InvalidConfigurationException();
        }

        // Reset to 0 so that a sample rate left from an earlier successful configure cannot hide a
        // failed native step below.
        sampleRate = 0;

        int chirpsSet = DetectorNative.loadChirpsSet(cfg.getConfig());
        if (chirpsSet >= 0) {
            detectorId = DetectorNative.initializeChirpsDetector(chirpsSet);
            if (detectorId >= 0) {
                chunkSize = DetectorNative.chunkSize(detectorId);
                if (chunkSize > 0) {
                    sampleRate = DetectorNative.sampleRate(detectorId);
                }
            }
        }

        if (sampleRate <= 0) {
            throw new InvalidConfigurationException();
        }

        // Reached only after native setup succeeded; it selects the default audio input.
        super.configure(json);
    }

    private ChirpsDetectorConfig deserializeConfig(String json) {
        // Example: {"patternId":"p1","config":{"k":1}} yields patternId p1 and config {"k":1}.
        // Input that does not match yields two empty strings instead of an exception.
        Pattern pattern = Pattern.compile("\\{[\\s]*\\\"patternId\\\"[\\s]*:[\\s]*\\\"(.+)\\\"[\\s]*,[\\s]*\\\"config\\\"[\\s]*:(.+)\\}");
        Matcher matcher = pattern.matcher(json);
        return matcher.find()?new ChirpsDetectorConfig(matcher  .group(1), matcher.group(2)):new ChirpsDetectorConfig("", "");
    }

    @Override
    protected String getPatternId(int patternIndex) {
        // The index is ignored, so any detected pattern reports the one configured id.
        return patternId;
    }

    @Override @NonNull protected SignalType getSignalType() {
        return SignalType.CHIRPS;
    }
}
