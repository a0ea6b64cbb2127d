package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.CommandBase;
import com.syretor.sonicauth.detectors.offline.OfflineDetector;
import com.syretor.sonicauth.exceptions.AlreadyScanningException;

import javax.inject.Inject;

/**
 * Starts the offline detector in the sound mode given to configure. What the detector finds is
 * raised as events, so the command itself returns nothing.
 */
public class FindOfflineSessionCommand extends CommandBase<Void> {

    private final OfflineDetector offlineDetector;
    private SoundMode soundMode;

    @Inject
    public FindOfflineSessionCommand(OfflineDetector offlineDetector) {
        this.offlineDetector = offlineDetector;
    }

    public void configure(SoundMode soundMode) {
        this.soundMode = soundMode;
    }

    @Override
    public Void execute(AsyncCall asyncCall) throws AlreadyScanningException {
        offlineDetector.startScanSound(soundMode, asyncCall);
        return null;
    }
}
