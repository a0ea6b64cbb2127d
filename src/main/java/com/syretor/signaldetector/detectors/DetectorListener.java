/*
 * Callback interface that receives each pushed audio chunk with its pattern index, validity and
 * scan timing.
 */
package com.syretor.signaldetector.detectors;

import com.syretor.sonicauth.events.AudioRecordedEvent;

import java.util.Date;

public interface DetectorListener {
    void onSoundSamplesPushed(AudioRecordedEvent event, int patternIndex, boolean valid, Date startScanDate, Date endScanDate);
}
