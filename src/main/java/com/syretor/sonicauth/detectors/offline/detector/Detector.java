/*
 * Contract for a sound-matching engine: tokens are registered or removed, audio sample buffers are
 * scanned and a matched string returned, and Disposable adds release of the engine.
 */
package com.syretor.sonicauth.detectors.offline.detector;

import com.syretor.sonicauth.common.Disposable;
import com.syretor.sonicauth.exceptions.DetectorNotConfiguredException;
import com.syretor.sonicauth.exceptions.OfflineSDKNotAvailableException;

public interface Detector extends Disposable{

    @Deprecated
    void initialize(Token[] tokens) throws OfflineSDKNotAvailableException;

    boolean addToken(Token token) throws DetectorNotConfiguredException;
    boolean removeToken(Token token) throws DetectorNotConfiguredException;
    String scanSound(short[] sound) throws DetectorNotConfiguredException;
}
