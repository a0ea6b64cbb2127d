/*
 * Holds offline sessions in an insertion-ordered map keyed by sound key, or by id when a session
 * has none. The map is filled from single values, JSON, XML (optionally password-encrypted) or
 * files. Set forms replace the whole map, or a single entry under the same key. Add forms keep
 * entries that are already held, except addSessionsFromJson and addSessionsFromXml, which go
 * through putSessions and replace matching keys. Every parsing failure becomes
 * InvalidOfflineConfigurationException, and the map can be written back as JSON, XML or
 * per-session WAV files.
 */
package com.syretor.sonicauth.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator;
import com.syretor.sonicauth.detectors.offline.configuration.v3.StringConfiguratorV3;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.exceptions.CreatingSoundDirException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.SavingOfflineSessionListException;
import com.syretor.sonicauth.exceptions.SavingSoundFileException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.security.AESDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * Keeps sessions by sound key (by id for a session without one), in the order they came in.
 * The JSON form is an array of {"id", "soundKey", "password", "payload"} objects. The XML form is
 * the offline configuration that StringConfigurator reads: token tags with the session id, the
 * payload encrypted with the key from the app user name and app key, and the sound key as text.
 * A password form is the whole text encrypted with the key derived from the password alone.
 */
public class OfflineSessionContainerImpl implements OfflineSessionContainer {

    /**
     * Both configurators hold state: fromXml initializes one with the text and only then reads its
     * tokens, so those two calls must stay in that order.
     */
    private final StringConfigurator stringConfigurator;
    private final StringConfiguratorV3 stringConfiguratorV3;
    private final FileManager fileManager;
    /**
     * Serves two key derivations: from app user name and app key when writing XML payloads, and
     * from a password alone when decrypting input.
     */
    private final AESDecoder aesDecoder;
    private final Settings settings;
    /**
     * Insertion order is what getSessions and the save methods report; putting a value under an
     * existing key keeps that key's original position.
     */
    private final Map<String, OfflineSession> sessions = new LinkedHashMap<>();

    @Inject
    public OfflineSessionContainerImpl(StringConfigurator stringConfigurator, StringConfiguratorV3 stringConfiguratorV3,
                                       FileManager fileManager, AESDecoder aesDecoder, Settings settings) {
        this.stringConfigurator = stringConfigurator;
        this.stringConfiguratorV3 = stringConfiguratorV3;
        this.fileManager = fileManager;
        this.aesDecoder = aesDecoder;
        this.settings = settings;
    }

    @Override
    public List<OfflineSession> getSessions() {
        // A copy, so callers may change the list without touching the map, though the session
        // objects are shared.
        return new ArrayList<>(sessions.values());
    }

    @Override
    public void setSession(String soundKey, String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException {
        // createSession validates first, so an invalid value throws before the map changes.
        setSession(createSession(soundKey, appName, sessionPassword, payload));
    }

    @Override
    public void setSession(OfflineSession sessionToSet) {
        // Replaces any session under the same key. For example, a new session with sound key "k"
        // displaces an earlier one with key "k" even when their ids differ.
        sessions.put(keyOf(sessionToSet), sessionToSet);
    }

    /**
     * The session has no sound key: it serves the server calls (sound data, close) but not the
     * detector.
     */
    @Override
    public void setSession(String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException {
        // With a null sound key, keyOf falls back to the id, which here is the app name, so the
        // entry is keyed by that name.
        setSession(null, appName, sessionPassword, payload);
    }

    @Override
    public void addSession(String soundKey, String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException {
        addSession(createSession(soundKey, appName, sessionPassword, payload));
    }

    @Override
    public void addSession(OfflineSession sessionToAdd) {
        // Keeps the first session seen for a key; a later one with the same key is dropped without
        // error.
        if (!sessions.containsKey(keyOf(sessionToAdd)))
            setSession(sessionToAdd);
    }

    @Override
    public void addSession(String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException {
        addSession(null, appName, sessionPassword, payload);
    }

    @Override
    public void setSessions(List<OfflineSession> sessions) {
        // Because the map is cleared first, duplicates inside the given list keep their first
        // entry, as addSession skips the later ones.
        this.sessions.clear();
        addSessions(sessions);
    }

    @Override
    public void addSessions(List<OfflineSession> sessions) {
        for (OfflineSession session : sessions)
            addSession(session);
    }

    /**
     * Unlike addSessions, sessions already held under the same sound key are replaced.
     */
    private void putSessions(List<OfflineSession> sessions) {
        // Later entries win: if the list holds two sessions with sound key "k", the second one is
        // kept.
        for (OfflineSession session : sessions)
            setSession(session);
    }

    @Override
    @Deprecated
    public void setSessionsFromV3Xml(String sessions) throws InvalidOfflineConfigurationException {
        // The text is fully parsed before setSessions clears the map, so invalid input leaves the
        // current sessions untouched.
        setSessions(fromXml(sessions, true));
    }

    @Override
    @Deprecated
    public void setSessionsFromV3Xml(String sessions, String password) throws InvalidOfflineConfigurationException {
        setSessionsFromV3Xml(decrypt(sessions, password));
    }

    @Override
    public void setSessionsFromJson(String json) throws InvalidOfflineConfigurationException {
        setSessions(fromJson(json));
    }

    @Override
    public void setSessionsFromJson(File file) throws InvalidOfflineConfigurationException {
        setSessionsFromJson(read(file));
    }

    @Override
    public void addSessionsFromJson(String json) throws InvalidOfflineConfigurationException {
        putSessions(fromJson(json));
    }

    @Override
    public void addSessionsFromJson(File file) throws InvalidOfflineConfigurationException {
        addSessionsFromJson(read(file));
    }

    @Override
    public void setSessionsFromXml(String xml) throws InvalidOfflineConfigurationException {
        setSessions(fromXml(xml, false));
    }

    @Override
    public void setSessionsFromXml(String xml, String password) throws InvalidOfflineConfigurationException {
        setSessionsFromXml(decrypt(xml, password));
    }

    @Override
    public void setSessionsFromXml(File file) throws InvalidOfflineConfigurationException {
        setSessionsFromXml(read(file));
    }

    @Override
    public void setSessionsFromXml(File file, String password) throws InvalidOfflineConfigurationException {
        setSessionsFromXml(read(file), password);
    }

    @Override
    public void addSessionsFromXml(String xml) throws InvalidOfflineConfigurationException {
        putSessions(fromXml(xml, false));
    }

    @Override
    public void addSessionsFromXml(String xml, String password) throws InvalidOfflineConfigurationException {
        addSessionsFromXml(decrypt(xml, password));
    }

    @Override
    public void addSessionsFromXml(File file) throws InvalidOfflineConfigurationException {
        addSessionsFromXml(read(file));
    }

    @Override
    public void addSessionsFromXml(File file, String password) throws InvalidOfflineConfigurationException {
        addSessionsFromXml(read(file), password);
    }

    @Override
    public void saveSessionsToJson(String file) throws SavingOfflineSessionListException {
        List<JsonSession> list = new ArrayList<>();
        for (OfflineSession session : sessions.values())
            list.add(new JsonSession(session));
        // Each session is copied to a JsonSession so Gson writes just id, soundKey, password and
        // payload; Gson's default settings omit null fields.
        save(file, new Gson().toJson(list));
    }

    /**
     * Sessions without a sound key are left out: the XML form holds detector tokens only.
     */
    @Override
    public void saveSessionsToXml(String file) throws SavingOfflineSessionListException, NoSuchPaddingException,
            InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException,
            BadPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        // Derived once and reused for every payload in the loop.
        SecretKeySpec key = aesDecoder.deriveKey(settings.getAppUserName(), settings.getAppKey());
        // Writes an OK result, since fromXml treats a document whose result is not OK as invalid.
        StringBuilder xml = new StringBuilder("<response><result>OK</result><tokens>");
        for (OfflineSession session : sessions.values()) {
            if (session.getSoundKey() == null)
                continue;
            // htmlEncode escapes quotes and angle brackets in the id and sound key so they cannot
            // break the tag.
            xml.append("<token id=\"").append(TextUtils.htmlEncode(session.getId())).append('"');
            // A null payload leaves the attribute out rather than writing an empty one.
            if (session.getPayload() != null)
                xml.append(" payload=\"").append(aesDecoder.getEncryptedString(session.getPayload(), key)).append('"');
            xml.append('>').append(TextUtils.htmlEncode(session.getSoundKey())).append("</token>");
        }
        save(file, xml.append("</tokens></response>").toString());
    }

    /**
     * Writes each session's sound data, fetched from the server unless already held, to
     * "id.wav" in the directory.
     */
    @Override
    public void saveSounds(String directory) throws SavingSoundFileException, CreatingSoundDirException {
        File dir = new File(directory);
        // An existing directory is reused; otherwise mkdirs must create it and any missing
        // parents, and a failure stops before any file is written.
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new CreatingSoundDirException(directory);
        for (OfflineSession session : sessions.values()) {
            try {
                // A session "a1" goes to "a1.wav"; FileOutputStream overwrites a file already
                // there.
                write(new File(dir, session.getId() + ".wav"), session.requestSoundData(false));
            } catch (IOException | SonicAuthException e) {
                // The first failing session ends the loop, and files already written for earlier
                // sessions stay on disk.
                throw new SavingSoundFileException(e);
            }
        }
    }

    private static String keyOf(OfflineSession session) {
        return session.getSoundKey() != null ? session.getSoundKey() : session.getId();
    }

    private OfflineSession createSession(String soundKey, String id, String password, String payload)
            throws InvalidOfflineConfigurationException {
        // initialize takes sound key, id, payload, password, which is a different order from this
        // method's parameters.
        InternalOfflineSession session = InternalPatternComponentHolder.getComponent().getInternalOfflineSession();
        try {
            session.initialize(soundKey, id, payload, password);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is wrapped; other runtime errors pass through
            // unchanged.
            throw new InvalidOfflineConfigurationException(e);
        }
        return session;
    }

    private List<OfflineSession> fromJson(String json) throws InvalidOfflineConfigurationException {
        JsonSession[] list;
        try {
            // Gson returns null for empty input instead of throwing, which the check below turns
            // into an error.
            list = new Gson().fromJson(json, JsonSession[].class);
        } catch (JsonParseException e) {
            throw new InvalidOfflineConfigurationException(e);
        }
        if (list == null)
            throw new InvalidOfflineConfigurationException(new JsonParseException("The JSON is empty"));
        List<OfflineSession> result = new ArrayList<>();
        // One bad entry rejects the whole text, and nothing reaches the map.
        for (JsonSession session : list)
            result.add(createSession(session.soundKey, session.id, session.password, session.payload));
        return result;
    }

    /**
     * Reads the tokens through StringConfigurator, or StringConfiguratorV3 for the deprecated form.
     * A document whose result is not OK is invalid too.
     */
    private List<OfflineSession> fromXml(String xml, boolean v3) throws InvalidOfflineConfigurationException {
        Token[] tokens;
        try {
            if (v3) {
                stringConfiguratorV3.initialize(xml);
                tokens = stringConfiguratorV3.getConfiguration();
            } else {
                stringConfigurator.initialize(xml);
                tokens = stringConfigurator.getConfiguration();
            }
            // A null token array is treated as a result other than OK; throwing here routes it
            // through the same wrapping as parse errors.
            if (tokens == null)
                throw new IllegalArgumentException("The configuration result is not OK");
        } catch (Exception e) {
            throw new InvalidOfflineConfigurationException(e);
        }
        List<OfflineSession> result = new ArrayList<>();
        for (Token token : tokens)
            result.add(createSession(token.getSoundKey(), token.getSoundId(), null, token.getPayload()));
        return result;
    }

    private String decrypt(String text, String password) throws InvalidOfflineConfigurationException {
        try {
            // The key comes from the password alone, unlike the app user name and app key pair
            // used when saving XML; any failure, including a wrong password, is wrapped.
            return aesDecoder.getDecryptedString(text, aesDecoder.deriveKey(password, ""));
        } catch (Exception e) {
            throw new InvalidOfflineConfigurationException(e);
        }
    }

    private String read(File file) throws InvalidOfflineConfigurationException {
        try {
            // Decoded as UTF-8, matching how save encodes text.
            return new String(fileManager.loadFile(file), "UTF-8");
        } catch (IOException e) {
            throw new InvalidOfflineConfigurationException(e);
        }
    }

    private static void save(String file, String text) throws SavingOfflineSessionListException {
        try {
            write(new File(file), text.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new SavingOfflineSessionListException(e);
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        // The finally closes the stream even when write fails; an exception from close itself
        // would replace the one from write.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * One session in the JSON form.
     */
    private static class JsonSession {
        /**
         * These field names are the JSON keys, so renaming one changes the file format.
         */
        String id;
        String soundKey;
        String password;
        String payload;

        /**
         * Without a no-argument constructor Gson allocates instances itself while reading, so keys
         * missing from the JSON leave fields null.
         */
        JsonSession(OfflineSession session) {
            id = session.getId();
            soundKey = session.getSoundKey();
            password = session.getPassword();
            payload = session.getPayload();
        }
    }
}
