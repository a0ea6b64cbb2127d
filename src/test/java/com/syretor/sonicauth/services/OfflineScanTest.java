/*
 * Tests scanning for offline sessions. The service is configured with two sessions by sound key,
 * then scans WAV file inputs, reporting every scanned chunk to the result handler and each match
 * to the found handler. Tone files are written with TestAudio, so a file holding a session's two
 * frequencies must find that session, and a file without tones must find none. Handler events are
 * collected in copy-on-write lists and read after await idles the main looper. Playback into a
 * file output and playback from an unreadable stream are also checked.
 */
package com.syretor.sonicauth.services;

import static com.syretor.sonicauth.SonicAuthTest.resetSdk;
import static com.syretor.sonicauth.SonicAuthTest.settings;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.ScanResultState;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.TestAudio;
import com.syretor.sonicauth.events.OfflineScanResultEvent;
import com.syretor.sonicauth.events.OfflineSessionFoundEvent;
import com.syretor.sonicauth.exceptions.AlreadyScanningException;
import com.syretor.sonicauth.exceptions.ReadingSoundException;
import com.syretor.sonicauth.exceptions.RecordingAudioException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Jobs 10 to 12: configure, scan a WAV file input, play into a file output, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class OfflineScanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfflineServiceImpl service;
    private OfflineSessionContainer container;
    /**
     * Copy-on-write lists can be iterated while another thread appends to them.
     */
    private final List<OfflineScanResultEvent> results = new CopyOnWriteArrayList<>();
    private final List<OfflineSessionFoundEvent> found = new CopyOnWriteArrayList<>();

    @Before
    @SuppressWarnings("deprecation")
    public void setUp() throws Exception {
        resetSdk();
        service = (OfflineServiceImpl) SonicAuth.getService(RuntimeEnvironment.getApplication(),
                settings("http://127.0.0.1:1"), OfflineService.class);
        // Marks the licence check as passed, so the tests need no server.
        service.licenseChecked = true;
        container = service.getOfflineSessionContainerFromJson("[{\"id\":\"s1\",\"soundKey\":\"17500,18500\"},"
                + "{\"id\":\"s2\",\"soundKey\":\"19000,19800\",\"payload\":\"order 2\"}]");
        // The container's sound keys are what the scan listens for.
        service.configure(container);
        service.addOfflineScanResultEventHandler(results::add);
        service.addOfflineSessionFoundEventHandler(found::add);
    }

    @After
    public void tearDown() {
        SonicAuth.dispose();
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper, where the handlers run, until the condition holds or 10 s passed. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each pass, fails once 10 s are up, and sleeps 5 ms between
        // idles.
        for (long deadline = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue(what, System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
        }
    }

    private long count(ScanResultState state) {
        return results.stream().filter(e -> e.getState() == state).count();
    }

    private void scan(short[] samples) throws Exception {
        // A new temporary file for each call, so scans within one test never share a file.
        File wav = TestAudio.writeWav(folder.newFile(), samples);
        service.startScanSound(SonicAuth.getAudioInputs().getFileAudioInput(wav.getPath()));
        assertTrue(service.isScanning());
    }

    private void stop() {
        service.stopScanSound();
        assertFalse(service.isScanning());
        // Stopping the scan also releases the audio manager's recording.
        assertFalse(SonicAuth.getCommonComponent().getAudioManager().isRecording());
    }

    @Test
    public void scanningAFileWithASessionsTonesFindsThatSession() throws Exception {
        // 19000 and 19800 are s2's sound key, so s2, the second session, is the one to find.
        scan(TestAudio.tones(0.5, 19000, 19800));
        try {
            // A second start while scanning throws instead of replacing the running scan.
            service.startScanSound();
            fail("one scan at a time");
        } catch (AlreadyScanningException expected) {
        }
        await("session found", () -> count(ScanResultState.SESSION_FOUND) > 0 && !found.isEmpty());
        stop();

        OfflineSession session = container.getSessions().get(1);
        for (OfflineScanResultEvent event : results) {
            assertNull(event.getError());
            if (event.getState() == ScanResultState.SESSION_FOUND) {
                assertSame(session, event.getSession());
            }
        }
        for (OfflineSessionFoundEvent event : found) {
            assertSame(session, event.getSession());
        }
        // The found session carries s2's payload from the JSON.
        assertEquals("order 2", found.get(0).getSession().getPayload());
    }

    @Test
    public void scanningAFileWithoutTonesFindsNoSession() throws Exception {
        scan(TestAudio.tones(0.5));
        // Twenty not-found results show that the scan kept running over the file without a match.
        await("chunks scanned", () -> count(ScanResultState.SESSION_NOT_FOUND) >= 20);
        SonicAuth.dispose();
        assertFalse("dispose ends the service's scan", service.isScanning());
        // The same service can scan again after dispose.
        scan(TestAudio.tones(0.5));
        stop();
        assertEquals(0, count(ScanResultState.SESSION_FOUND));
        assertTrue(found.isEmpty());
        // A result without a match carries no session.
        assertNull(results.get(0).getSession());
    }

    @Test
    public void aNewConfigurationReplacesTheSessionsTones() throws Exception {
        // Configuring again replaces the sessions, so only s2's new tones, 17200 and 18800, are
        // listened for.
        service.configure(service.getOfflineSessionContainerFromJson("[{\"id\":\"s2\",\"soundKey\":\"17200,18800\"}]"));
        scan(TestAudio.tones(0.5, 19000, 19800));
        await("chunks scanned", () -> count(ScanResultState.SESSION_NOT_FOUND) >= 20);
        stop();
        assertEquals("replaced tones", 0, count(ScanResultState.SESSION_FOUND));
        scan(TestAudio.tones(0.5, 17200, 18800));
        await("session found", () -> !found.isEmpty());
        stop();
        assertEquals("s2", found.get(0).getSession().getId());
    }

    @Test
    public void aMissingWavReachesTheHandlersAsAnError() throws Exception {
        File missing = new File(folder.getRoot(), "missing.wav");
        // The input is set even though the file does not exist; the failure arrives later as
        // events rather than from this call.
        service.startScanSound(SonicAuth.getAudioInputs().getFileAudioInput(missing.getPath()));
        await("error event", () -> !results.isEmpty() && !found.isEmpty());
        // Both handlers get the same kind of error, RecordingAudioException.
        assertTrue(results.get(0).getError() instanceof RecordingAudioException);
        assertTrue(found.get(0).getError() instanceof RecordingAudioException);
    }

    @Test
    public void playbackWritesTheSoundIntoAFileOutput() throws Exception {
        byte[] sound = TestAudio.wav(TestAudio.tones(0.2, 19000, 19800));
        File file = new File(folder.getRoot(), "played.wav");
        // Writing may finish after the call returns, so the test waits until the file reaches the
        // sound's length.
        service.playbackSound(sound, SonicAuth.getAudioOutputs().getFileAudioOutput(file.getPath()));
        await("sound written", () -> file.length() == sound.length);
        assertArrayEquals(sound, Files.readAllBytes(file.toPath()));

        // A stream that fails on its first read.
        InputStream unreadable = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        };
        try {
            // Reading the stream fails inside the call, which throws ReadingSoundException at
            // once.
            service.playbackSound(unreadable);
            fail();
        } catch (ReadingSoundException expected) {
        }
    }
}
