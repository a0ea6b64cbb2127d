/*
 * Base for detectors that scan recorded audio. startScanSound registers a handler that the
 * subclass builds for recorded-audio events, switches the audio manager to multi-threaded
 * processing, starts recording and keeps the returned handle. stopScanSound removes that handler
 * and stops recording with the handle. isProcessing guards both: a second start during an active
 * scan throws, and a stop with no active scan returns at once.
 */
package com.syretor.sonicauth.detectors.base.impl;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.detectors.base.SoundDetector;
import com.syretor.sonicauth.events.AudioRecordedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.exceptions.AlreadyScanningException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioManager;

public abstract class SoundDetectorBase implements SoundDetector {

    protected AudioManager audioManager;
    /**
     * The handle returned by startRecord, passed back to stopRecord.
     */
    protected int recorderHandler;
    protected boolean isProcessing;
    protected EventHandler<AudioRecordedEvent> onSampleRecordedEventHandler;
    protected Logger logger;

    public SoundDetectorBase(AudioManager audioManager, Logger logger) {
        this.audioManager = audioManager;
        this.logger = logger;
    }

    public void startScanSound(SoundMode soundMode, AsyncCall asyncCall) throws AlreadyScanningException {
        if (isProcessing) {
            throw new AlreadyScanningException();
        }

        // It is set before recording starts, so the stopScanSound cleanup on failure does not
        // return early.
        isProcessing = true;

        onSampleRecordedEventHandler =  createOnSampleRecordedEventHandler(asyncCall);

        audioManager.addAudioRecordedEventHandler(onSampleRecordedEventHandler);

        audioManager.setProcessRecordedDataMultiThread(true);

        int startRecordResult = audioManager.startRecord(soundMode);
        // A result of -1 removes the handler and resets isProcessing through stopScanSound, then
        // reports AlreadyScanningException.
        if (startRecordResult == -1) {
            stopScanSound();
            throw new AlreadyScanningException();
        }

        this.recorderHandler = startRecordResult;
    }

    /**
     * Called once per start with that scan's AsyncCall, so each handler is bound to the call that
     * started it.
     */
    protected abstract EventHandler<AudioRecordedEvent> createOnSampleRecordedEventHandler(AsyncCall asyncCall);

    public void stopScanSound() {
        if (!isProcessing) {
            return;
        }

        try {

            audioManager.removeAudioRecordedEventHandler(onSampleRecordedEventHandler);
            audioManager.stopRecord(recorderHandler);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block lets a new scan start even if removing the handler or stopping the
            // recorder throws.
            isProcessing = false;
        }
        logger.debug("[stopDetection]");
    }

    public boolean isScanning() {
        return isProcessing;
    }
}
