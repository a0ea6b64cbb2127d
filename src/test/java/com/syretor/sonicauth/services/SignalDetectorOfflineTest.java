/*
 * Checks that a signal detector configured for OFFLINE_SESSION with a saved container's XML
 * reports only the session whose sound key matches the scanned file. The file is a WAV of the
 * tones 17300 and 18700 written to a temporary folder. The container starts from an empty JSON
 * array and gets one session with those tones and one with 17000,19500. It is then saved to XML,
 * and that XML is read back as text to configure the detector.
 */
package com.syretor.sonicauth.services;

import static org.junit.Assert.assertEquals;

import com.syretor.signaldetector.SignalDetectorConfig;
import com.syretor.signaldetector.SignalDetectorService;
import com.syretor.signaldetector.SignalDetectorTest;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.signaldetector.SignalType;
import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.TestAudio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;

/** Job 14's OFFLINE_SESSION type behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class SignalDetectorOfflineTest {
    /**
     * Its files are deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedXmlContainersSessionIsFoundInAFileOfItsTones() throws Exception {
        SonicAuthTest.resetSdk();
        SignalDetectorService detector = SignalDetectorTest.service(
                TestAudio.writeWav(folder.newFile(), TestAudio.tones(1, 17300, 18700)));
        OfflineServiceImpl offline = (OfflineServiceImpl) SonicAuth.getService(RuntimeEnvironment.getApplication(),
                OfflineService.class);
        // The flag is set directly on the implementation, hence the cast to OfflineServiceImpl.
        offline.licenseChecked = true;
        OfflineSessionContainer container = offline.getOfflineSessionContainerFromJson("[]");
        container.addSession("17000,19500", "shop-6", "pin", "order 6");
        container.addSession("17300,18700", "shop-7", "pin", "order 7");
        File xml = folder.newFile();
        container.saveSessionsToXml(xml.getPath());

        detector.configure(new SignalDetectorConfig(SignalType.OFFLINE_SESSION,
                new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8)));
        // The HashSet ignores how often shop-7 is reported, while shop-6, whose tones are not in
        // the file, must not appear at all.
        assertEquals(Collections.singleton("shop-7"), new HashSet<>(SignalDetectorTest.scan(detector)));
    }
}
