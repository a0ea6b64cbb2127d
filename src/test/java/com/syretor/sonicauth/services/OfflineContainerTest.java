/*
 * Tests offline session containers made by OfflineServiceImpl. It covers loading and saving JSON,
 * XML, password-encrypted XML and encrypted configFile responses, and how set and add treat a
 * session whose sound key is already taken. It also covers the rejection of broken input and
 * writing each session's sound to a WAV file. The service is created with its licence check marked
 * as passed, so no server is needed except in the sound test, which restarts the SDK against a
 * stub server that creates the sessions. Sessions are compared as text lines of id, sound key,
 * payload and, optionally, password.
 */
package com.syretor.sonicauth.services;

import static com.syretor.sonicauth.SonicAuthTest.resetSdk;
import static com.syretor.sonicauth.SonicAuthTest.settings;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.SessionConfig;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.exceptions.CreatingSoundDirException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.SavingSoundFileException;
import com.syretor.sonicauth.security.impl.AESDecoderBase;
import com.syretor.sonicauth.security.impl.Base64EncoderImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Jobs 8 and 9: containers from and to JSON and XML, and their sounds, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class OfflineContainerTest {

    /**
     * The first payload has <, > and &, which the XML round trip must carry through intact.
     */
    private static final String JSON = "[{\"id\":\"s1\",\"soundKey\":\"17500,18500\",\"password\":\"pin\",\"payload\":\"order <1> & more\"},"
            + "{\"id\":\"s2\",\"soundKey\":\"19000,19800\",\"password\":\"pin\",\"payload\":\"order 2\"}]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfflineServiceImpl service;
    /**
     * Builds the encrypted inputs that the container must decrypt below.
     */
    private final AESDecoderBase aes = new AESDecoderBase(new Base64EncoderImpl());

    @Before
    public void setUp() throws Exception {
        resetSdk();
        service(settings("http://127.0.0.1:1"));
    }

    private void service(Settings settings) throws Exception {
        service = (OfflineServiceImpl) SonicAuth.getService(RuntimeEnvironment.getApplication(), settings,
                OfflineService.class);
        // Set directly from the same package, so the service skips its licence check.
        service.licenseChecked = true;
    }

    /** Each session as "id soundKey payload [password]". */
    private static List<String> describe(OfflineSessionContainer container, boolean withPassword) {
        List<String> result = new ArrayList<>();
        for (OfflineSession s : container.getSessions()) {
            // A null payload or password prints as null, which the expected strings rely on.
            result.add(s.getId() + " " + s.getSoundKey() + " " + s.getPayload() + (withPassword ? " " + s.getPassword() : ""));
        }
        return result;
    }

    private String encrypt(String text, String password) throws Exception {
        return aes.getEncryptedString(text, aes.deriveKey(password, ""));
    }

    @Test
    public void jsonAndXmlRoundTripsKeepIdsSoundKeysAndPayloads() throws Exception {
        OfflineSessionContainer container = service.getOfflineSessionContainerFromJson(JSON);
        List<String> expected = describe(container, true);
        assertEquals("[s1 17500,18500 order <1> & more pin, s2 19000,19800 order 2 pin]", expected.toString());

        File json = new File(folder.getRoot(), "sessions.json");
        container.saveSessionsToJson(json.getPath());
        // The JSON file round trip keeps the passwords as well.
        assertEquals(expected, describe(service.getOfflineSessionContainerFromJson(json), true));

        File xml = new File(folder.getRoot(), "sessions.xml");
        container.saveSessionsToXml(xml.getPath());
        String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
        // The XML text is searched for a plain payload, which must not appear in it.
        assertFalse("payloads are encrypted", text.contains("order 2"));
        List<String> withoutPassword = describe(container, false);
        // Compared without passwords; the XML round trip is only checked for ids, sound keys and
        // payloads.
        assertEquals(withoutPassword, describe(service.getOfflineSessionContainerFromXml(xml), false));

        OfflineSessionContainer other = service.getOfflineSessionContainerFromJson("[]");
        // The whole XML text, encrypted with a password, loads with that password and fails as an
        // invalid configuration with a wrong one.
        other.setSessionsFromXml(encrypt(text, "secret"), "secret");
        assertEquals(withoutPassword, describe(other, false));
        try {
            other.setSessionsFromXml(encrypt(text, "secret"), "wrong");
            fail();
        } catch (InvalidOfflineConfigurationException expectedError) {
        }

        // Spaces around the sound key and the id are trimmed on reading, and this format carries
        // no payload, so the payload prints as null.
        String v3 = "<tokens><token><soundKey> 17500,18500 </soundKey><soundId> s1 </soundId></token></tokens>";
        // The token list travels encrypted inside configFile, under a key derived from app-user
        // and app-key.
        other.setSessionsFromV3Xml("<response><result>OK</result><configFile>"
                + aes.getEncryptedString(v3, aes.deriveKey("app-user", "app-key")) + "</configFile></response>");
        assertEquals("[s1 17500,18500 null]", describe(other, false).toString());
    }

    @Test
    public void setReplacesAndAddKeepsASessionWithTheSameSoundKey() throws Exception {
        OfflineSessionContainer container = service.getOfflineSessionContainerFromJson(JSON);
        // addSession leaves s1 in place because its sound key is taken, while setSession swaps s2
        // for s4 in the same position.
        container.addSession("17500,18500", "s3", "pin", "added");
        container.setSession("19000,19800", "s4", "pin", "set");
        assertEquals("[s1 17500,18500 order <1> & more, s4 19000,19800 set]", describe(container, false).toString());

        // Adding from JSON behaves otherwise: s5 replaces s1 in place under the shared key, and
        // s6, with a new key, goes at the end.
        container.addSessionsFromJson("[{\"id\":\"s5\",\"soundKey\":\"17500,18500\"},{\"id\":\"s6\",\"soundKey\":\"18000,19400\"}]");
        assertEquals("[s5 17500,18500 null, s4 19000,19800 set, s6 18000,19400 null]", describe(container, false).toString());
        // Setting from JSON drops every earlier session.
        container.setSessionsFromJson("[{\"id\":\"s7\",\"soundKey\":\"18000,19400\"}]");
        assertEquals("[s7 18000,19400 null]", describe(container, false).toString());
    }

    @Test
    public void brokenConfigurationsAreInvalid() throws Exception {
        OfflineSessionContainer container = service.getOfflineSessionContainerFromJson(JSON);
        // Unclosed XML, a token without an id, a FAILED result and a blank id must each be
        // rejected.
        String[] xmls = {
                "<response><result>OK</result><tokens><token id=\"s1\">17500,18500</token>",
                "<response><result>OK</result><tokens><token>17500,18500</token></tokens></response>",
                "<response><result>FAILED</result></response>",
                "<response><result>OK</result><tokens><token id=\" \">17500,18500</token></tokens></response>"};
        for (String xml : xmls) {
            try {
                service.getOfflineSessionContainerFromXml(xml);
                fail(xml);
            } catch (InvalidOfflineConfigurationException expected) {
            }
        }
        // Truncated JSON and a session without an id are rejected as well.
        for (String json : new String[]{"[{\"id\":", "[{\"soundKey\":\"17500,18500\"}]"}) {
            try {
                container.addSessionsFromJson(json);
                fail(json);
            } catch (InvalidOfflineConfigurationException expected) {
            }
        }
        assertEquals("a failed load leaves the container", 2, container.getSessions().size());
    }

    @Test
    public void saveSoundsWritesEachSessionsSoundDataToItsOwnFile() throws Exception {
        StubServer server = StubServer.start(0, "app-user", "app-key");
        try {
            // The SDK is reset against the stub server's address so that createOfflineSessions can
            // reach it.
            resetSdk();
            service(settings(server.url()));
            OfflineSessionContainer container = service.createOfflineSessions(new SessionConfig.Builder()
                    .appName("shop").password("pin").maxClientChannels(1).payload("order").build(), 2, 1.0);
            File dir = new File(folder.getRoot(), "sounds/new");
            container.saveSounds(dir.getPath());
            // One file per session, for the two sessions created.
            assertEquals(2, dir.list().length);
            for (OfflineSession session : container.getSessions()) {
                byte[] saved = Files.readAllBytes(new File(dir, session.getId() + ".wav").toPath());
                assertEquals("RIFF", new String(saved, 0, 4, "US-ASCII"));
                // Each file is named after its session id, starts with RIFF and holds exactly what
                // requestSoundData(false) returns.
                assertArrayEquals(session.requestSoundData(false), saved);
            }

            try {
                // The directory's parent is a regular file, so the directory cannot be made.
                container.saveSounds(new File(folder.newFile("file"), "sounds").getPath());
                fail();
            } catch (CreatingSoundDirException expected) {
            }
            // A session with no sound key and an id the server did not create; its sound cannot be
            // saved.
            container.setSession(null, "unknown-session", "pin", null);
            try {
                container.saveSounds(dir.getPath());
                fail();
            } catch (SavingSoundFileException expected) {
            }
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
