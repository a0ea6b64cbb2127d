package com.syretor.sonicauth.detectors.offline.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syretor.sonicauth.CommonComponent;
import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.sonicauth.TestAudio;
import com.syretor.sonicauth.detectors.offline.detector.impl.UltrasonicDetectorV1;
import com.syretor.sonicauth.detectors.offline.detector.impl.UltrasonicDetectorV1_Factory;
import com.syretor.sonicauth.services.InternalOfflineSession;
import com.syretor.sonicauth.services.InternalPatternComponentHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import dagger.internal.MembersInjectors;

@RunWith(RobolectricTestRunner.class)
public class OfflineDetectorTest {

    @Test
    public void sessionsSetOnTheDetectorAreFoundByTheirTones() throws Exception {
        SonicAuthTest.resetSdk();
        SonicAuth.configure(SonicAuthTest.settings("http://127.0.0.1:1"));
        CommonComponent common = SonicAuth.getCommonComponent();
        // Joined as DaggerInternalPatternComponent joins them.
        UltrasonicDetectorV1 ultrasonic = UltrasonicDetectorV1_Factory.create(common::getNativeDependencyLoader,
                common::getLogger, common::getSettings).get();
        OfflineDetectorImpl detector = OfflineDetectorImpl_Factory.create(MembersInjectors.<OfflineDetectorImpl>noOp(),
                common::getAudioManager, common::getLogger, common::getEventManager, () -> ultrasonic).get();

        detector.setSessions(Arrays.asList(session("17500,18500", "s1"), session("19000,19800", "s2")));
        assertEquals("s2", ultrasonic.scanSound(TestAudio.tones(0.05, 19000, 19800)));
        assertNull("other tones", ultrasonic.scanSound(TestAudio.tones(0.05, 18000, 19400)));

        detector.setSession(session("17200,18800", "s2"));
        assertNull("replaced tones", ultrasonic.scanSound(TestAudio.tones(0.05, 19000, 19800)));
        assertEquals("s2", ultrasonic.scanSound(TestAudio.tones(0.05, 17200, 18800)));
    }

    private static OfflineSession session(String soundKey, String id) {
        InternalOfflineSession session = InternalPatternComponentHolder.getComponent().getInternalOfflineSession();
        session.initialize(soundKey, id, null, "pin");
        return session;
    }
}
