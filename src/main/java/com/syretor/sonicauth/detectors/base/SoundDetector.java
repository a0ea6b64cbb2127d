package com.syretor.sonicauth.detectors.base;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.exceptions.AlreadyScanningException;

/**
 * Scans the recorded sound, one scan at a time.
 */
public interface SoundDetector {

    void startScanSound(SoundMode soundMode, AsyncCall asyncCall) throws AlreadyScanningException;

    void stopScanSound();

    boolean isScanning();
}
