package com.syretor.signaldetector.detectors.impl;

import static org.junit.Assert.assertEquals;

import com.syretor.jni.DetectorNative;
import com.syretor.signaldetector.SignalDetector;
import com.syretor.signaldetector.dagger.SignalDetectorComponentHolder;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.sonicauth.TestAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UltrasonicDetectorTest {

    @Test
    public void secondRowTonesGiveIndexOne() throws Exception {
        SonicAuthTest.resetSdk();
        SignalDetector.createService(RuntimeEnvironment.getApplication(), SonicAuthTest.settings("http://127.0.0.1:1"));
        UltrasonicDetector detector = SignalDetectorComponentHolder.getInstance().getComponent()
                .getUltrasonicDetectorService();
        detector.configure("{\"frequencies\":[[17500,18500,\"S1\"],[19000,19800,\"S2\"]]}");

        assertEquals(1, DetectorNative.detectorPushSamples(detector.detectorId, TestAudio.tones(0.1, 19000, 19800)));
        assertEquals(-1, DetectorNative.detectorPushSamples(detector.detectorId, TestAudio.tones(0.1, 18000, 19400)));
    }
}
