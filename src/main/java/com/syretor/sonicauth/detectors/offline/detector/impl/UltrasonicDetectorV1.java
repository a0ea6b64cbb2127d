/*
 * Detector backed by native DSP calls. The constructor tries to load the native library and
 * obtains a numeric handle from initUltrasonicV1 using the app user name and key. Every later
 * token, scan and dispose call passes that handle to DspLib. A negative handle marks the engine as
 * unconfigured, which addToken, removeToken and scanSound report by throwing
 * DetectorNotConfiguredException.
 */
package com.syretor.sonicauth.detectors.offline.detector.impl;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.common.DspLibLoader;
import com.syretor.sonicauth.common.NativeDependencyLoader;
import com.syretor.sonicauth.detectors.offline.detector.Detector;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.exceptions.DetectorNotConfiguredException;
import com.syretor.sonicauth.exceptions.DspLibNotAvailableException;
import com.syretor.sonicauth.exceptions.OfflineSDKNotAvailableException;
import com.syretor.sonicauth.jni.DspLib;
import com.syretor.sonicauth.logger.Logger;

import javax.inject.Inject;

public class UltrasonicDetectorV1 implements Detector {
    protected int id = 0;
    private final Settings settings;

    @Inject
    public UltrasonicDetectorV1(NativeDependencyLoader nativeDependencyLoader, Logger logger, Settings settings) {
        // A load failure is only logged, so construction goes on to the native init call.
        try {
            DspLibLoader.attemptToLoadNativeLibrary(nativeDependencyLoader, "dsplib-pattern", logger);
        } catch (DspLibNotAvailableException e) {
            e.printStackTrace();
            logger.error("Error loading dsplib", e);
        }
        id = DspLib.initUltrasonicV1(settings.getAppUserName() , settings.getAppKey() );
        this.settings = settings;
    }

    @Deprecated
    @Override
    public void initialize(Token[] tokens) throws OfflineSDKNotAvailableException {
        // A null array is a no-op; this path does not check the handle.
        if (tokens == null) return;
        try {
            for (Token token: tokens) {
                DspLib.addToken(id, token.getSoundKey(), token.getSoundId());
            }
        }  catch (UnsatisfiedLinkError | Exception e) {
            throw new OfflineSDKNotAvailableException(e);
        }
    }

    @Override
    public boolean addToken(Token token) throws DetectorNotConfiguredException {
        if (id < 0) {
            throw new DetectorNotConfiguredException();
        }
        // Only the key and id reach the native side; the payload is never passed.
        return DspLib.addToken(id, token.getSoundKey(), token.getSoundId());
    }

    @Override
    public boolean removeToken(Token token) throws DetectorNotConfiguredException {
        if (id < 0) {
            throw new DetectorNotConfiguredException();
        }
        return DspLib.removeToken(id, token.getSoundKey(), token.getSoundId());
    }

    @Override
    public String scanSound(short[] sound) throws DetectorNotConfiguredException {
        if (id < 0) {
            throw new DetectorNotConfiguredException();
        }
        // Returns what the native engine reports for this buffer; OfflineDetectorImpl treats null
        // as no match and any other value as a session id.
        return DspLib.pushSamples(id, sound);
    }


    @Override
    public void dispose() {
        DspLib.dispose(id);
    }


}
