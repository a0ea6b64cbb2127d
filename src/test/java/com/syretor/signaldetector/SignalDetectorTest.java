/*
 * Robolectric tests for the signal detector service, fed WAV files of synthetic tones through the
 * SDK's file audio input. Each test clears the SDK's static components, builds a service with
 * service(), may configure it with a plain or AES-encrypted config, and reads pattern ids from
 * detection events. scan() runs a full start, record and stop cycle and removes its handlers
 * afterwards. await() runs the main looper's queued tasks until a condition holds; the tests rely
 * on it for handlers and callbacks to fire. The service field keeps the last service built so
 * tearDown can stop its scanning.
 */
package com.syretor.signaldetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syretor.signaldetector.dagger.SignalDetectorComponentHolder;
import com.syretor.signaldetector.detectors.Detector;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.sonicauth.TestAudio;
import com.syretor.sonicauth.commands.base.CallbackResult;
import com.syretor.sonicauth.events.AudioRecordedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.RecordingAudioException;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.security.impl.AESDecoderBase;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SignalDetectorTest {
    /**
     * Two frequency pairs with ids: a file of 18000 and 19000 Hz is expected to raise u-1, and one
     * of 17500 and 18500 Hz u-2.
     */
    private static final String ULTRASONIC = "{\"frequencies\":[[18000,19000,\"u-1\"],[17500,18500,\"u-2\"]]}";
    /**
     * A file of 17200 and 18800 Hz is expected to raise chirp-7.
     */
    private static final String CHIRPS = "{\"patternId\":\"chirp-7\",\"config\":{\"frequencies\":[17200,18800]}}";
    /**
     * Its frequencies sit under "set" rather than "config", unlike CHIRPS, and its sampleRate
     * equals TestAudio.RATE; 19200 and 17800 Hz are expected to raise zc-3.
     */
    private static final String ZADOFF_CHU =
            "{\"patternId\":\"zc-3\",\"config\":{\"sampleRate\":44100},\"set\":{\"frequencies\":[19200,17800]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by service(short[]) and directly by the missing-file test, so tearDown can stop whatever
     * scan a test left running.
     */
    private SignalDetectorService service;

    /** The detector service, with settings whose audio input is the WAV file, chosen among the SDK's inputs. */
    public static SignalDetectorService service(File wav) throws Exception {
        // appUserName and appKey must stay equal to the pair the encrypted-config test derives its
        // AES key from; the audio input reads the given WAV instead of a microphone.
        Settings settings = new Settings.Builder().serverURL("http://127.0.0.1:1").appUserName("app-user")
                .appKey("app-key").license("licence")
                .audioInput(SonicAuth.getAudioInputs().getFileAudioInput(wav.getPath())).build();
        // The Robolectric application serves as the Android context.
        return SignalDetector.createService(RuntimeEnvironment.getApplication(), settings);
    }

    /** Scans until 40 chunks (two rounds of a one-second file) were read, stops, and gives the ids raised. */
    public static List<String> scan(SignalDetectorService detector) throws Exception {
        List<String> ids = new ArrayList<>();
        AtomicInteger chunks = new AtomicInteger();
        EventHandler<SignalDetectionResultEvent> collect = event -> ids.add(event.getPatternID());
        EventHandler<AudioRecordedEvent> count = event -> chunks.incrementAndGet();
        AudioManager audio = SonicAuth.getCommonComponent().getAudioManager();
        // Registered before startScanSound so the first recorded chunks are counted too.
        audio.addAudioRecordedEventHandler(count);
        detector.addOnSignalDetectionResultEventHandler(collect);
        detector.startScanSound();
        assertTrue(detector.isScanning());
        // await runs the main looper's tasks while it waits, which is when collect adds ids.
        await(() -> chunks.get() >= 40);
        // Both handlers are removed after stopping, so a later scan on the same detector sees only
        // its own handlers.
        detector.stopScanSound();
        detector.removeOnSignalDetectionResultEventHandler(collect);
        audio.removeAudioRecordedEventHandler(count);
        // Both checks require stopScanSound to stop the recording as well as the scan.
        assertFalse(detector.isScanning());
        assertFalse(audio.isRecording());
        return ids;
    }

    @Before
    public void setUp() throws Exception {
        // Clears static SDK state so settings and configs from an earlier test cannot carry over.
        SonicAuthTest.resetSdk();
    }

    @After
    public void tearDown() {
        // Null only if building the service threw before the field was assigned.
        if (service != null) {
            service.stopScanSound();
        }
    }

    @Test
    public void eachNativeTypeFindsItsPatternInAFile() throws Exception {
        // The second ULTRASONIC pair is used, so a detector that matched only the first entry
        // would fail.
        assertFinds(SignalType.ULTRASONIC_TONES, ULTRASONIC, "u-2", 17500, 18500);
        assertFinds(SignalType.CHIRPS, CHIRPS, "chirp-7", 17200, 18800);
        // not the first detector made, so this also fails if samples go to another detector id
        assertFinds(SignalType.ZADOFF_CHU, ZADOFF_CHU, "zc-3", 19200, 17800);
    }

    @Test
    public void encryptedConfigConfiguresTheDetectorAndBrokenOnesThrow() throws Exception {
        // The file holds the chirp tones, so a working config gives chirp-7.
        SignalDetectorService detector = service(TestAudio.tones(1, 17200, 18800));
        AESDecoderBase aes = new AESDecoderBase(SonicAuth.getCommonComponent().getBase64Encoder());
        // Derived from the same user name and app key as the settings in service(File); decryption
        // succeeds only if the detector derives the same key from its settings.
        SecretKeySpec key = aes.deriveKey("app-user", "app-key");
        // Wrapper JSON: signalType names a SignalType and content holds the pattern config as a
        // JSON object.
        detector.configure(aes.getEncryptedString("{\"signalType\":\"CHIRPS\",\"content\":" + CHIRPS + "}", key));
        assertEquals(Collections.singleton("chirp-7"), new HashSet<>(scan(detector)));
        // as bytes, with the content as a quoted string
        String quoted = "\"" + CHIRPS.replace("chirp-7", "chirp-8").replace("\"", "\\\"") + "\"";
        detector.configure(aes.getEncryptedString("{\"signalType\":\"CHIRPS\",\"content\":" + quoted + "}", key)
                .getBytes(StandardCharsets.UTF_8));
        // Only chirp-8 is expected, so the second configure must replace the first rather than add
        // to it.
        assertEquals(Collections.singleton("chirp-8"), new HashSet<>(scan(detector)));

        try {
            // Any exception is accepted for text that is not ciphertext; the type is not pinned
            // here.
            detector.configure("not encrypted");
            fail();
        } catch (Exception expected) {
        }
        try {
            // This decrypts, but the inner JSON is malformed ([x]), and that must surface as
            // InvalidConfigurationException.
            detector.configure(aes.getEncryptedString(
                    "{\"signalType\":\"CHIRPS\",\"content\":{\"patternId\":\"c\",\"config\":{\"frequencies\":[x]}}}", key));
            fail();
        } catch (InvalidConfigurationException expected) {
        }
        // no signal type, and one that is not a SignalType
        for (String text : new String[] {"{\"content\":" + CHIRPS + "}",
                "{\"signalType\":\"TONES\",\"content\":" + CHIRPS + "}"}) {
            try {
                // Both texts decrypt to valid JSON, so the refusal is expected from the signal
                // type check.
                detector.configure(aes.getEncryptedString(text, key));
                fail(text);
            } catch (InvalidConfigurationException expected) {
            }
        }
    }

    @Test
    public void firstStartWithoutConfigureUsesTheAsset() throws Exception {
        // No configure before start, so the scan uses the service's asset config; the expected id
        // for 18000 and 19000 Hz is ultrasonic-1.
        SignalDetectorService detector = service(TestAudio.tones(1, 18000, 19000));
        List<String> ids = new ArrayList<>();
        detector.addOnSignalDetectionResultEventHandler(event -> ids.add(event.getPatternID()));
        List<CallbackResult<Void>> results = new ArrayList<>();
        // Callback form of start; the wait needs both a callback result and a detection before
        // anything is checked.
        detector.startScanSound(results::add);
        await(() -> !results.isEmpty() && !ids.isEmpty());
        assertTrue(results.get(0).isSuccess());
        assertEquals("ultrasonic-1", ids.get(0));
        // Scanning is left running here; tearDown stops it through the service field.
        assertTrue(detector.isScanning());
    }

    @Test
    public void aMissingWavReachesTheHandlersAsAnError() throws Exception {
        // The file is never created, so reading audio fails once recording starts.
        service = service(new File(folder.getRoot(), "missing.wav"));
        service.configure(new SignalDetectorConfig(SignalType.ULTRASONIC_TONES, ULTRASONIC));
        List<SignalDetectionResultEvent> events = new ArrayList<>();
        service.addOnSignalDetectionResultEventHandler(events::add);
        service.startScanSound();
        // The recording failure arrives as a detection event carrying the error, not as an
        // exception from startScanSound.
        await(() -> !events.isEmpty());
        assertTrue(events.get(0).getError() instanceof RecordingAudioException);
    }

    @Test
    public void refusedConfigureLeavesTheNextStartToTheAsset() throws Exception {
        SignalDetectorService detector = service(TestAudio.tones(1, 18000, 19000));
        detector.configure(new SignalDetectorConfig(SignalType.CHIRPS, CHIRPS));
        try {
            // An empty frequency list is refused, after CHIRPS was accepted just before.
            detector.configure(new SignalDetectorConfig(SignalType.ULTRASONIC_TONES, "{\"frequencies\":[]}"));
            fail();
        } catch (InvalidConfigurationException expected) {
        }
        // ultrasonic-1, rather than chirp-7 or u-1, shows that neither the earlier CHIRPS config
        // nor the refused one is used; the next start falls back to the asset.
        assertEquals(Collections.singleton("ultrasonic-1"), new HashSet<>(scan(detector)));
        // A valid config after the refusal still takes effect.
        detector.configure(new SignalDetectorConfig(SignalType.ULTRASONIC_TONES, ULTRASONIC));
        assertEquals(Collections.singleton("u-1"), new HashSet<>(scan(detector)));
    }

    @Test
    public void resetScannerStopsTheRecording() throws Exception {
        service(TestAudio.tones(1, 18000, 19000));
        // Takes the ultrasonic detector straight from the component that service() built, so
        // resetScanner is exercised on the detector itself.
        Detector detector = SignalDetectorComponentHolder.getInstance().getComponent().getUltrasonicDetectorService();
        detector.configure(ULTRASONIC);
        detector.startScanSound();
        // Called right after start, with no wait, so reset must stop recording even on a scan just
        // begun.
        detector.resetScanner();
        assertFalse(SonicAuth.getCommonComponent().getAudioManager().isRecording());
    }

    @Test
    public void removedHandlerGetsNoEvents() throws Exception {
        SignalDetectorService detector = service(TestAudio.tones(1, 18000, 19000));
        detector.configure(new SignalDetectorConfig(SignalType.ULTRASONIC_TONES, ULTRASONIC));
        List<String> removed = new ArrayList<>();
        EventHandler<SignalDetectionResultEvent> handler = event -> removed.add(event.getPatternID());
        detector.addOnSignalDetectionResultEventHandler(handler);
        // Removed before scanning, so it must get nothing even though scan() sees u-1 through its
        // own handler.
        detector.removeOnSignalDetectionResultEventHandler(handler);
        assertEquals(Collections.singleton("u-1"), new HashSet<>(scan(detector)));
        assertEquals(Collections.emptyList(), removed);
    }

    @Test
    public void offlineSessionConfigNeedsTheLicence() throws Exception {
        SignalDetectorService detector = service(TestAudio.tones(1, 17300, 18700));
        try {
            // The tokens' tones match the file and the XML is well formed, so the LicenseException
            // is expected from the license check rather than from the content.
            detector.configure(new SignalDetectorConfig(SignalType.OFFLINE_SESSION,
                    "<response><result>OK</result><tokens><token id=\"s-1\">17300,18700</token></tokens></response>"));
            fail();
        } catch (LicenseException expected) {
        }
    }

    /** A file of other tones raises nothing for the configured type; a file of its pattern's tones raises its id. */
    private void assertFinds(SignalType type, String content, String patternId, double... tones) throws Exception {
        // Tones at 17000 and 20000 Hz match none of the three configs, so the first scan must be
        // empty.
        SignalDetectorService detector = service(TestAudio.tones(1, 17000, 20000));
        detector.configure(new SignalDetectorConfig(type, content));
        assertEquals(type.name(), Collections.emptyList(), scan(detector));
        // The new service is discarded and the earlier detector reference is scanned again; the
        // check relies on it now reading the new file while keeping its config.
        service(TestAudio.tones(1, tones));
        // The message carries the type name, so a failure shows which of the three calls broke.
        assertEquals(type.name(), Collections.singleton(patternId), new HashSet<>(scan(detector)));
    }

    private SignalDetectorService service(short[] samples) throws Exception {
        // Writes the samples to a new file in the temporary folder, which the folder rule deletes
        // after the test.
        service = service(TestAudio.writeWav(folder.newFile(), samples));
        return service;
    }

    /** Runs the main looper's tasks until the condition holds, for at most 10 seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // 10_000_000_000 ns is 10 seconds of wall time.
        long deadline = System.nanoTime() + 10_000_000_000L;
        // The looper is idled before each check, so tasks posted since the last pass run before
        // the condition is tested.
        for (main.idle(); !condition.getAsBoolean(); main.idle()) {
            // Fails with "timed out" instead of hanging once the deadline passes.
            assertTrue("timed out", System.nanoTime() < deadline);
            Thread.sleep(5);
        }
        // One more idle runs tasks posted just as the condition became true.
        main.idle();
    }
}
