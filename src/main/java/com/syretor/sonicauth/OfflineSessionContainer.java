package com.syretor.sonicauth;

import com.syretor.sonicauth.exceptions.CreatingSoundDirException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.SavingOfflineSessionListException;
import com.syretor.sonicauth.exceptions.SavingSoundFileException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Defines a container of SonicAuth offline sessions that can be configured for use.
 */
public interface OfflineSessionContainer {

    /**
     * Gets the list of all the offline sessions stored in this container.
     *
     * @return list of the offline sessions stored in this container.
     */
    List<OfflineSession> getSessions();

    /**
     * Sets a session on this container.
     * If the list already contains a session with the
     * given sound key, it will be overwritten.
     *
     * @param soundKey        sound key of the session.
     * @param appName         application name of the session.
     * @param sessionPassword password of the session.
     * @param payload         payload of the session.
     * @throws InvalidOfflineConfigurationException one of the parameter is invalid.
     */
    void setSession(String soundKey, String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException;

    /**
     * Sets a session on this container.
     * The sound key is got from the session.
     * If the list already contains a session with the
     * given sound key, it will be overwritten.
     *
     * @param sessionToSet session to add to this container.
     * @throws InvalidOfflineConfigurationException the session parameter is invalid.
     */
    void setSession(OfflineSession sessionToSet) throws InvalidOfflineConfigurationException;

    /**
     * Sets a session on this container.
     * If the list already contains a session with the
     * given sound key, it will be overwritten.
     *
     * @param appName         application name of the session.
     * @param sessionPassword password of the session.
     * @param payload         payload of the session.
     * @throws InvalidOfflineConfigurationException one of the parameter is invalid.
     */
    void setSession(String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException;

    /**
     * Adds a session to this container.
     * If the list already contains a session with the
     * given sound key, this method has no effect.
     *
     * @param soundKey        sound key of the session.
     * @param appName         application name of the session.
     * @param sessionPassword password of the session.
     * @param payload         payload of the session.
     * @throws InvalidOfflineConfigurationException one of the parameter is invalid.
     */
    void addSession(String soundKey, String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException;

    /**
     * Adds a session to this container.
     * If this container already contains a session with the
     * given sound key, this method has no effect.
     * The sound key is got from the session.
     *
     * @param sessionToAdd session to add to this container.
     * @throws InvalidOfflineConfigurationException the session parameter is invalid.
     */
    void addSession(OfflineSession sessionToAdd) throws InvalidOfflineConfigurationException;

    /**
     * Adds a session to this container.
     * If the list already contains a session with the
     * given sound key, this method has no effect.
     *
     * @param appName         application name of the session.
     * @param sessionPassword password of the session.
     * @param payload         payload of the session.
     * @throws InvalidOfflineConfigurationException one of the parameter is invalid.
     */
    void addSession(String appName, String sessionPassword, String payload)
            throws InvalidOfflineConfigurationException;

    /**
     * Sets the sessions to this container.
     *
     * @param sessions List of sessions to set to this container.
     * @throws InvalidOfflineConfigurationException the session parameter is invalid.
     */
    void setSessions(List<OfflineSession> sessions) throws InvalidOfflineConfigurationException;

    /**
     * Adds the sessions to this container.
     *
     * @param sessions List of sessions to add to this container.
     * @throws InvalidOfflineConfigurationException the session parameter is invalid.
     */
    void addSessions(List<OfflineSession> sessions) throws InvalidOfflineConfigurationException;

    /**
     * Sets the in memory cache of sessions based on the contents of the given string.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param sessions String containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     * @deprecated use setSessionsFromXml instead.
     */
    @Deprecated
    void setSessionsFromV3Xml(String sessions) throws InvalidOfflineConfigurationException;

    /**
     * Deserializes the sessions included in the given json string.
     *
     * @param json String containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void setSessionsFromJson(String json) throws InvalidOfflineConfigurationException;

    /**
     * Deserializes the sessions included in the given json file.
     *
     * @param file File containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void setSessionsFromJson(File file) throws InvalidOfflineConfigurationException;

    /**
     * Adds the collection of sessions in the json string to this container.
     * Any already existing session with the same sound key will be overwritten.
     *
     * @param json String containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void addSessionsFromJson(String json) throws InvalidOfflineConfigurationException;

    /**
     * Adds the collection of sessions in the JSON file to this container.
     * Any already existing session with the same sound key will be overwritten.
     *
     * @param file File containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void addSessionsFromJson(File file) throws FileNotFoundException, InvalidOfflineConfigurationException;

    /**
     * Sets the in memory cache of sessions based on the contents of the given string.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param sessions String containing sessions to breakdown and load.
     * @param password password used to decrypt the sessions.
     * @throws InvalidOfflineConfigurationException
     * @deprecated use setSessionsFromXml instead.
     */
    @Deprecated
    void setSessionsFromV3Xml(String sessions, String password) throws InvalidOfflineConfigurationException;

    /**
     * Sets the in memory cache of sessions based on the contents of the given string.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param xml String containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void setSessionsFromXml(String xml) throws InvalidOfflineConfigurationException;

    /**
     * Sets the in memory cache of sessions based on the contents of the given Xml string file.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param xml      String containing sessions to breakdown and load.
     * @param password password used to decrypt the xml file
     * @throws InvalidOfflineConfigurationException
     */
    void setSessionsFromXml(String xml, String password) throws InvalidOfflineConfigurationException;

    /**
     * Sets the in memory cache of sessions based on the contents of the given file.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param file File containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void setSessionsFromXml(File file) throws InvalidOfflineConfigurationException;

    /**
     * Sets the in memory cache of sessions based on the contents of the given file.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param file     File containing sessions to breakdown and load.
     * @param password password used to decrypt the file
     * @throws InvalidOfflineConfigurationException
     */
    void setSessionsFromXml(File file, String password) throws FileNotFoundException, InvalidOfflineConfigurationException;

    /**
     * Adds the collection of sessions in the Xml string to this container.
     * Any already existing session with the same sound key will be overwritten.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param xml String containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void addSessionsFromXml(String xml) throws InvalidOfflineConfigurationException;

    /**
     * Adds the collection of sessions in the Xml string to this container.
     * Any already existing session with the same sound key will be overwritten.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param xml      String containing sessions to breakdown and load.
     * @param password to decrypt file
     * @throws InvalidOfflineConfigurationException
     */
    void addSessionsFromXml(String xml, String password) throws InvalidOfflineConfigurationException;

    /**
     * Adds the collection of sessions in the XML file to this container.
     * Any already existing session with the same sound key will be overwritten.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param file File containing sessions to breakdown and load.
     * @throws InvalidOfflineConfigurationException
     */
    void addSessionsFromXml(File file) throws FileNotFoundException, InvalidOfflineConfigurationException;

    /**
     * Adds the collection of sessions in the XML file to this container.
     * Any already existing session with the same sound key will be overwritten.
     * The format of the string must match what is returned from the
     * SonicAuth Detector Manager File Creator tool.
     *
     * @param file     File containing sessions to breakdown and load.
     * @param password to decrypt file
     * @throws InvalidOfflineConfigurationException
     */
    void addSessionsFromXml(File file, String password) throws FileNotFoundException, InvalidOfflineConfigurationException;

    /**
     * Saves the sessions to the file in the JSON format.
     *
     * @param file String containing the path of the file to save the sessions to.
     * @throws SavingOfflineSessionListException
     */
    void saveSessionsToJson(String file) throws SavingOfflineSessionListException;

    /**
     * Saves the sessions to the file in the XML format.
     *
     * @param file String containing the path of the file to save the sessions to.
     * @throws SavingOfflineSessionListException
     */
    void saveSessionsToXml(String file) throws SavingOfflineSessionListException, NoSuchPaddingException,
            InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException,
            BadPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException;

    /**
     * Persists the sound keys for the purpose of playback.
     *
     * @param directory String containing the path of the directory to save the sounds to.
     * @throws SavingSoundFileException
     * @throws CreatingSoundDirException
     */
    void saveSounds(String directory) throws SavingSoundFileException, CreatingSoundDirException;
}
