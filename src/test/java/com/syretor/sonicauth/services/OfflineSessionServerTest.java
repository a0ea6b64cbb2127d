/*
 * Runs the SDK's offline-session calls over HTTP against a StubServer on a free loopback port,
 * under Robolectric. Each test gets a reset SDK, a fresh server that knows app-user and app-key,
 * and an OfflineServiceImpl built for the server's URL. The server stops after each test, so no
 * sessions or access tokens carry over from one test to the next. Shared helpers create sessions
 * with one PIN and payload, check both on every session read back, and wait for callbacks on the
 * main looper.
 */
package com.syretor.sonicauth.services;

import static com.syretor.sonicauth.SonicAuthTest.resetSdk;
import static com.syretor.sonicauth.SonicAuthTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.SessionConfig;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.CallbackResult;
import com.syretor.sonicauth.exceptions.SessionClosedException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import stubs.server.StubServer;

/** Jobs 6, 7 and 13 against the server stand-in, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSessionServerTest {

    private static final String PIN = "pin-1234";
    /**
     * The server returns the payload AES-encrypted inside the configuration, so reading this text
     * back from a session shows the client decrypted it.
     */
    private static final String PAYLOAD = "order 42";

    private StubServer server;
    private OfflineServiceImpl service;

    @Before
    public void setUp() throws Exception {
        resetSdk();
        // Port 0 lets the system pick a free port, which url() then reports.
        server = StubServer.start(0, "app-user", "app-key");
        service = service(settings(server.url()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static OfflineServiceImpl service(Settings settings) throws Exception {
        OfflineServiceImpl service = (OfflineServiceImpl) SonicAuth.getService(RuntimeEnvironment.getApplication(),
                settings, OfflineService.class);
        // The flag is set directly on the implementation, which is why the service is cast to
        // OfflineServiceImpl.
        service.licenseChecked = true;
        return service;
    }

    private OfflineSessionContainer create(int count) throws Exception {
        // All sessions share this config, and the server gives each one a tone slot not yet used
        // in the configuration, so their sound keys differ.
        return service.createOfflineSessions(new SessionConfig.Builder().appName("shop").password(PIN)
                .maxClientChannels(1).payload(PAYLOAD).build(), count, 1.0);
    }

    private static Map<String, String> soundKeysById(OfflineSessionContainer container) {
        Map<String, String> keys = new HashMap<>();
        for (OfflineSession session : container.getSessions()) {
            assertEquals(PAYLOAD, session.getPayload());
            assertEquals(PIN, session.getPassword());
            keys.put(session.getId(), session.getSoundKey());
        }
        return keys;
    }

    /** Starts an asynchronous call and idles the main looper until its callback ran there. */
    private static <T> CallbackResult<T> await(Function<Callback<T>, AsyncCall> call) throws InterruptedException {
        // These are holders because the lambda can capture only effectively final locals.
        AtomicReference<CallbackResult<T>> result = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        call.apply(r -> {
            onMain.set(Looper.getMainLooper().isCurrentThread());
            result.set(r);
        });
        // Polls every 5 ms for up to 10 s, and each pass idles the main looper so that a callback
        // posted there gets run.
        for (long deadline = System.currentTimeMillis() + 10000; result.get() == null
                && System.currentTimeMillis() < deadline; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no callback", result.get());
        assertTrue("callback on the main looper", onMain.get());
        return result.get();
    }

    @Test
    public void createsSessionsWithDistinctSoundKeysAndTheirPayloadDecrypted() throws Exception {
        Map<String, String> keys = soundKeysById(create(3));
        assertEquals(3, keys.size());
        assertEquals(3, new HashSet<>(keys.values()).size());
        for (String key : keys.values()) {
            // Slot 0, for example, gives 17000,17100, from the server's rule of 17000 + 200 × slot
            // for the first tone and 100 Hz more for the second.
            assertTrue(key, key.matches("\\d{5},\\d{5}"));
        }
    }

    @Test
    public void fetchesSessionsByIdAndPinSyncAndWithCallback() throws Exception {
        Map<String, String> created = soundKeysById(create(3));
        List<String> ids = new ArrayList<>(created.keySet()).subList(0, 2);
        Map<String, String> expected = new HashMap<>(created);
        // retainAll on the key set view removes the third entry, which leaves the two fetched ids
        // and their keys.
        expected.keySet().retainAll(ids);

        // The fetch must return exactly those two sessions, with the sound keys they were created
        // with.
        assertEquals(expected, soundKeysById(service.getOfflineSessionContainer(ids, PIN)));
        CallbackResult<OfflineSessionContainer> result = await(c -> service.getOfflineSessionContainer(ids, PIN, c));
        assertTrue(result.isSuccess());
        assertEquals(expected, soundKeysById(result.getResult()));
    }

    @Test
    public void soundDataIsAWavOfTheSessionsTonesAndCloseEndsTheSession() throws Exception {
        List<OfflineSession> sessions = create(2).getSessions();
        OfflineSession session = sessions.get(0);
        byte[] wav = session.requestSoundData(false);

        // Header fields are little-endian: offset 20 is the format (1 is PCM), 22 the channel
        // count, 24 the sample rate, 34 the bits per sample and 40 the data size.
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals("PCM", 1, header.getShort(20));
        assertEquals("mono", 1, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(wav.length - 44, header.getInt(40));
        // At 2 bytes per sample, 88200 data bytes give 44100 samples, which is one second at 44100
        // Hz.
        assertEquals("one second at speed 1", 44100, (wav.length - 44) / 2);
        short[] samples = new short[(wav.length - 44) / 2];
        header.position(44).asShortBuffer().get(samples);
        // weakestOwn ends as the smaller Goertzel power of this session's two tones, so both of
        // its tones must stand out.
        double weakestOwn = Double.MAX_VALUE;
        for (String tone : session.getSoundKey().split(",")) {
            weakestOwn = Math.min(weakestOwn, power(samples, Double.parseDouble(tone)));
        }
        for (String tone : sessions.get(1).getSoundKey().split(",")) {
            // Each tone of the other session's key must be more than 1000 times weaker than the
            // weaker own tone.
            assertTrue("own tones stand above another session's", weakestOwn > 1000 * power(samples, Double.parseDouble(tone)));
        }
        // At speed 2 the server makes round(44100 / 2) = 22050 samples, which is 44100 bytes, plus
        // the 44-byte header.
        assertEquals("speed 2 halves the sound", 44 + 44100, sessions.get(1).requestSoundData(2.0, false).length);

        session.close();
        assertTrue(session.isClosed());
        try {
            // The server answers a closed session with code 410, so this fetch must throw.
            service.getOfflineSessionContainer(Arrays.asList(session.getId()), PIN);
            fail("the server still knows the session as open");
        } catch (SonicAuthServerException expected) {
            assertEquals(410, expected.getCode());
        }
        try {
            session.close();
            fail();
        } catch (SessionClosedException expected) {
        }
    }

    @Test
    public void aSessionPlaysItsSoundOnceAndAFailedFetchFailsThePlayCallback() throws Exception {
        OfflineSessionContainer container = create(1);
        File played = Files.createTempDirectory("played").toFile();
        container.getSessions().get(0).playSoundData(SonicAuth.getAudioOutputs().getFileAudioOutput(played.getPath()));
        // Waits, up to 10 s in 20 ms steps, until a file exists and the service no longer reports
        // that it is playing.
        for (long deadline = System.currentTimeMillis() + 10000; (played.list().length == 0 || service.isPlaying())
                && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        // The extra wait gives a second play, if one had started, time to add a second file.
        Thread.sleep(200);
        assertEquals("played once", 1, played.list().length);

        // This id was never issued by the server, and the test reads it back as the container's
        // second session.
        container.setSession("no-such-session", PIN, null);
        OfflineSession unknown = container.getSessions().get(1);
        CallbackResult<Void> result = await(c -> unknown.playSoundData(c));
        assertFalse(result.isSuccess());
        // The server's 404 for the unknown id must reach the play callback as its error.
        assertEquals(404, result.getError().getCode());
    }

    @Test
    public void wrongAppCredentialsReachTheCallerAsServerException() throws Exception {
        // setUp already built a service, so the SDK is reset before the service with the wrong key
        // is built.
        resetSdk();
        service = service(new Settings.Builder().serverURL(server.url()).appUserName("app-user").appKey("other-key")
                .license("licence").build());
        try {
            create(1);
            fail();
        } catch (SonicAuthServerException expected) {
            // The server refuses other-key at /accessToken with code 401, and the sync and
            // callback paths must both report that code.
            assertEquals(401, expected.getCode());
        }
        CallbackResult<OfflineSessionContainer> result = await(c -> service.getOfflineSessionContainer(
                Arrays.asList("some-id"), PIN, c));
        assertFalse(result.isSuccess());
        assertTrue(result.getError() instanceof SonicAuthServerException);
        assertEquals(401, result.getError().getCode());
    }

    @Test
    public void anAccessTokenTheServerNoLongerKnowsIsRenewedAndTheCallRepeated() throws Exception {
        create(1);
        int port = URI.create(server.url()).getPort();
        server.stop();
        // The restarted server holds no tokens and answers the old one with HTTP 403, so this
        // create succeeds only if the client gets a new token and repeats the call.
        server = StubServer.start(port, "app-user", "app-key");
        assertEquals(1, create(1).getSessions().size());
    }

    /** Goertzel power of one frequency. */
    private static double power(short[] samples, double frequency) {
        // The coefficient 2 cos(2πf / 44100) tunes the filter to f at the WAV's sample rate.
        double coefficient = 2 * Math.cos(2 * Math.PI * frequency / 44100), s1 = 0, s2 = 0;
        for (short sample : samples) {
            double s0 = sample + coefficient * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        // This is the squared magnitude at f, left unscaled, so the test compares it only between
        // tones.
        return s1 * s1 + s2 * s2 - coefficient * s1 * s2;
    }
}
