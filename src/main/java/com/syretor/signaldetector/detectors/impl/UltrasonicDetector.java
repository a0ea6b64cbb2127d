/*
 * Detector for ultrasonic tones configured by one JSON string that serves two purposes. The Java
 * side reads the session id list from the frequencies rows, and the whole string is also passed to
 * the native loader. Native setup then follows a guarded chain of steps that ends in
 * InvalidConfigurationException when no positive sample rate results. Detected pattern indexes are
 * mapped back to those session ids.
 */
package com.syretor.signaldetector.detectors.impl;

import android.support.annotation.NonNull;
import android.util.Log;

import com.syretor.jni.DetectorNative;
import com.syretor.signaldetector.SignalType;
import com.syretor.signaldetector.filter.FalsePositivesFilter;
import com.syretor.signaldetector.filter.FalsePositivesFilterImpl;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UltrasonicDetector extends NativeDetector {

    private List<String> mSessionIDs;

    @Inject public UltrasonicDetector(EventManager eventManager, AudioManager audioManager, CommandExecutor commandExecutor) {
        super(eventManager, audioManager, commandExecutor);
    }

    @Override
    protected FalsePositivesFilter createFalsePositiveFilter() {
        // Differs from ChirpsDetector's filter only in the second argument. It is built during the
        // superclass constructor, so it cannot use mSessionIDs.
        return new FalsePositivesFilterImpl(10, 3);
    }

    @Override
    public void configure(String configuration) throws InvalidConfigurationException {

        // Cleared first so that an earlier successful configure cannot mask a failure here.
        sampleRate = 0;

        // A parse error is logged and refused before the native loader runs.
        parseJsonConfig(configuration);

        // Receives the complete configuration, not only the frequencies array.
        int ultrasonicSetLoaded = DetectorNative.loadUltrasonicSet(configuration);
        if (ultrasonicSetLoaded >= 0) {
            detectorId = DetectorNative.initializeUltrasonicDetector(ultrasonicSetLoaded);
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

        // Selects the default audio input once native setup has succeeded.
        super.configure(configuration);

    }

    @Override
    protected String getPatternId(int patternIndex) {
        // Indexes outside the list give null, which the filter then judges.
        return patternIndex >= 0 && patternIndex < mSessionIDs.size() ? mSessionIDs.get(patternIndex) : null;
    }

    private void parseJsonConfig(String configuration) throws InvalidConfigurationException {
        try {
            // Replaced before parsing, so a failure partway through leaves a partial list.
            mSessionIDs = new ArrayList<>();
            JSONObject json = new JSONObject(configuration);
            // A missing frequencies key throws JSONException and so fails configuration.
            JSONArray arrays = json.getJSONArray("frequencies");
            // Example: frequencies [[x, y, "S1"], [x, y, "S2"]] gives ["S1", "S2"], so index 1
            // maps to S2. A row shorter than three entries throws JSONException.
            for (int i = 0; i < arrays.length(); ++i) {
                mSessionIDs.add(arrays.getJSONArray(i).getString(2)); //third is sessionId
            }
        } catch (JSONException exc) {
            Log.e(getClass().getSimpleName(), "Error reading JSON config:" + exc.getMessage());
            throw new InvalidConfigurationException();
        }
    }

    @Override @NonNull protected SignalType getSignalType() {
        return SignalType.ULTRASONIC_TONES;
    }
}
