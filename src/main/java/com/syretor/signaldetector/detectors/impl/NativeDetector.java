/*
 * Shared engine for native-library detectors. Subclasses set detectorId, chunkSize and sampleRate
 * in configure. Starting a scan runs ScanCommand through the CommandExecutor, which registers the
 * chunk handler and starts a recording with those sizes. Each recorded chunk goes to detectSignal,
 * which maps the native result to a pattern id, filters it and notifies the listener.
 * stopScanSound detaches the handler, stops the recording and clears the native state.
 */
package com.syretor.signaldetector.detectors.impl;

import android.util.Log;

import com.syretor.jni.DetectorNative;
import com.syretor.signaldetector.detectors.DetectorListener;
import com.syretor.signaldetector.filter.DummyFalsePositiveFilter;
import com.syretor.signaldetector.filter.FalsePositivesFilter;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.CommandBase;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.AudioInputChangedEvent;
import com.syretor.sonicauth.events.AudioRecordedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.AlreadyScanningException;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.media.AudioManager;

import java.util.Date;

public abstract class NativeDetector extends DetectorBase {

    /**
     * Native handle that subclasses set in configure; it is also passed to clearInternalState on
     * stop.
     */
    int detectorId;
    protected DetectorListener listener;
    /**
     * Recording handle from AudioManager, where -1 means no recording. isScanning and
     * stopScanSound treat only positive values as active, while ScanCommand starts only when the
     * handle is negative.
     */
    private int recorderHandler = -1;
    /**
     * Both this and sampleRate are set from native values by subclass configure and then passed to
     * startRecord.
     */
    int chunkSize = -1;
    int sampleRate = -1;
    protected FalsePositivesFilter falsePositivesFilter;
    private final AudioManager audioManager;
    private final CommandExecutor commandExecutor;

    /**
     * Runs for every recorded chunk while registered. Only filtered detections and recording
     * errors raise a result event.
     */
    protected EventHandler<AudioRecordedEvent> onAudioRecordedEventHandler = new EventHandler<AudioRecordedEvent>() {
        @Override
        public void handle(AudioRecordedEvent event) {
            // A failed chunk is reported as an error and is never pushed to the native detector.
            if (!event.isSuccess()) {
                triggerSignalDetectionResultEvent(event.getError());
                return;
            }
            String sessionId = detectSignal(event);
            if(sessionId != null) {
                Log.d("Native Recorder", "Signal detected ");
                triggerSignalDetectionResultEvent(sessionId);
            }
        }
    };

    NativeDetector(EventManager eventManager, AudioManager audioManager, CommandExecutor commandExecutor) {
        super(eventManager);
        this.audioManager = audioManager;
        this.commandExecutor = commandExecutor;
        // This calls a possibly overridden method before subclass constructors run, so overrides
        // must not rely on subclass fields.
        this.falsePositivesFilter = createFalsePositiveFilter();
    }

    @Override
    public void resetScanner() {
        // Detaches the handler, stops the recording this detector holds, drops the handle and
        // clears native state, as stopScanSound does.
        stopScanSound();
    }

    protected FalsePositivesFilter createFalsePositiveFilter() {
        return new DummyFalsePositiveFilter();
    }

    @Override
    public void configure(String configuration) throws InvalidConfigurationException {
        // set default input
        eventManager.trigger(new AudioInputChangedEvent(this, SonicAuth.getAudioInputs().getDefault()));
    }

    @Override
    public void startScanSound() throws SonicAuthException {
        commandExecutor.execute(new ScanCommand());
    }

    @Override
    public AsyncCall startScanSound(Callback<Void> success) {
        return commandExecutor.executeAsync(new ScanCommand(), success);
    }

    @Override
    public void stopScanSound() {
        audioManager.removeAudioRecordedEventHandler(onAudioRecordedEventHandler);

        // Only a live recording is stopped. The handle then returns to -1 so that a later
        // ScanCommand can start again.
        if (recorderHandler > 0) {
            audioManager.stopRecord(recorderHandler);
            recorderHandler = -1;
        }

        DetectorNative.clearInternalState(detectorId);
    }

    @Override
    public boolean isScanning() {
        return recorderHandler > 0;
    }

    @Override
    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }


    protected String detectSignal(AudioRecordedEvent event){
        Date startScanDate = new Date();
        // Returns a pattern index, negative when nothing matched; the two dates bracket just this
        // native call.
        int patternIndex = DetectorNative.detectorPushSamples(detectorId, event.getData().getDataAsShortArray());
        Date endScanDate = new Date();
        // A negative index becomes a null id, which is still passed to the filter.
        String patternId = patternIndex >= 0?getPatternId(patternIndex):null;
        boolean isValid = isValidDetection(patternId);
        // The listener hears about every chunk, valid or not, before the result is returned.
        if (listener != null) {
            listener.onSoundSamplesPushed(event, patternIndex, isValid, startScanDate, endScanDate);
        }

        return isValid?patternId:null;
    }

    protected boolean isValidDetection(String patternId) {
        return falsePositivesFilter.isValid(patternId);
    }

    protected abstract String getPatternId(int patternIndex);


    private class ScanCommand extends CommandBase<Void> {
        @Override
        public Void execute(AsyncCall call) throws AlreadyScanningException {
            // If a recording is already running, nothing happens and no exception is thrown.
            if (recorderHandler < 0) {
                // The filter restarts for each new scan, and the handler is attached before
                // recording begins.
                falsePositivesFilter.reset();
                audioManager.addAudioRecordedEventHandler(onAudioRecordedEventHandler);
                recorderHandler = audioManager.startRecord(chunkSize, sampleRate);

                // A failed start is undone through stopScanSound, which detaches the handler and
                // clears native state before the exception is raised.
                if (recorderHandler == -1) {
                    stopScanSound();
                    throw new AlreadyScanningException();
                }
            }

            return null;
        }
    }
}
