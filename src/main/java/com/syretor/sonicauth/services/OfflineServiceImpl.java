/*
 * Exposes offline sound-session operations: creating session sets, loading them from XML or JSON,
 * scanning for sessions and playing sound, mostly as a blocking method paired with a callback
 * variant. Each operation that loads sessions or runs a command first checks the licence, builds a
 * command through the inherited commandFactory, configures it and runs it. Blocking forms run it
 * with executeCommand and callback forms with executeCommandAsync. Scan and playback state live in
 * the injected OfflineDetector and AudioManager, while the input and output setters change the
 * device that later commands use.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.SessionConfig;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.commands.CreateOfflineSessionsFromSessionCountCommand;
import com.syretor.sonicauth.commands.CreateOfflineSessionsFromSessionIdsCommand;
import com.syretor.sonicauth.commands.FindOfflineSessionCommand;
import com.syretor.sonicauth.commands.PlaySoundDataCommand;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.impl.CallbackResultImpl;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.detectors.offline.OfflineDetector;
import com.syretor.sonicauth.events.OfflineScanResultEvent;
import com.syretor.sonicauth.events.OfflineSessionFoundEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.ReadingSoundException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.media.AudioInputSetter;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputSetter;
import com.syretor.sonicauth.security.LicenseVerifier;
import com.syretor.sonicauth.services.base.ServiceBase;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

public final class OfflineServiceImpl extends ServiceBase implements OfflineService {

    private final AudioInputSetter audioInputSetter;
    private AudioOutputSetter audioOutputSetter;
    private OfflineDetector offlineDetector;
    private AudioManager audioManager;
    /**
     * Set only after verifyLicense returns without throwing. A failed verification leaves it
     * false, so the next licensed call verifies again.
     */
    protected boolean licenseChecked = false;

    /**
     * settings, commandFactory and commandExecutor go to ServiceBase. The commandFactory field and
     * the executeCommand and executeCommandAsync helpers used below come from there.
     */
    @Inject
    public OfflineServiceImpl(Settings settings, CommandFactory commandFactory, CommandExecutor commandExecutor,
                              OfflineDetector offlineDetector, AudioManager audioManager, AudioInputSetter audioInputSetter,
                              AudioOutputSetter audioOutputSetter) {
        super(settings, commandFactory, commandExecutor);
        this.audioInputSetter = audioInputSetter;
        this.audioOutputSetter = audioOutputSetter;
        this.offlineDetector = offlineDetector;
        this.audioManager = audioManager;
    }


    private void checkLicence() throws LicenseException {
        if (!licenseChecked) {
            // A LicenseException propagates before the flag is set, so a failed check is never
            // cached.
            LicenseVerifier.verifyLicense(ServiceType.OFFLINE);
            licenseChecked = true;
        }
    }

    /**
     * Callback form of the check. On failure it calls the callback at once on the calling thread,
     * passing the LicenseException with a fresh AsyncCall, and returns that AsyncCall. On success
     * it returns null, which every caller reads as the signal to go on and build its command.
     */
    private AsyncCall checkLicence(Callback callback)
    {
        try {
            checkLicence();
        } catch (LicenseException e) {
            AsyncCall asyncCall = new AsyncCall();
            callback.callback(new CallbackResultImpl(e, asyncCall));
            return asyncCall;
        }
        return null;
    }

    /**
     * The cast selects the List overload. A bare null would match both this List overload and the
     * Callback overload, and the call would not compile.
     */
    public OfflineSessionContainer createOfflineSessions(SessionConfig config, int numberOfSessions, double offlineVariance) throws SonicAuthException {
        return createOfflineSessions(config, numberOfSessions, offlineVariance, (List<String>)null);
    }

    @Override
    public AsyncCall createOfflineSessions(SessionConfig config, int numberOfSessions, double offlineVariance, Callback<OfflineSessionContainer> callback) {
        // Five arguments leave no overload ambiguity, so a plain null stands for no skippable
        // keys.
        return createOfflineSessions(config, numberOfSessions, offlineVariance, null, callback);
    }

    /**
     * The licence check comes before the factory call, so an unlicensed call throws
     * LicenseException without creating a command.
     */
    public OfflineSessionContainer createOfflineSessions(SessionConfig config, int numberOfSessions, double offlineVariance, List<String> skippableSoundKeys) throws SonicAuthException {

        checkLicence();
        CreateOfflineSessionsFromSessionCountCommand offlineSessionsCommand = commandFactory.create(CreateOfflineSessionsFromSessionCountCommand.class);
        // The fourth argument is always true here. A null skippableSoundKeys is passed
        // through as is.
        offlineSessionsCommand.configure(config, numberOfSessions, offlineVariance, true, skippableSoundKeys);
        return executeCommand(offlineSessionsCommand);
    }

    /**
     * On a licence failure the callback has already received the error and its AsyncCall comes
     * back here, so no command is created or run.
     */
    public AsyncCall createOfflineSessions(SessionConfig config, int numberOfSessions, double offlineVariance, List<String> skippableSoundKeys, Callback<OfflineSessionContainer> callback) {

        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        CreateOfflineSessionsFromSessionCountCommand offlineSessionsCommand = commandFactory.create(CreateOfflineSessionsFromSessionCountCommand.class);
        offlineSessionsCommand.configure(config, numberOfSessions, offlineVariance, true, skippableSoundKeys);
        return executeCommandAsync(offlineSessionsCommand, callback);
    }

    public OfflineSessionContainer getOfflineSessionContainer(List<String> offlineSessionIds, String pin) throws SonicAuthException
    {
        // A threshold of 1.0 is the same value the three-argument callback overload passes, so
        // both default forms behave alike.
        return getOfflineSessionContainer(offlineSessionIds, pin, 1.0);
    }

    @Override
    public AsyncCall getOfflineSessionContainer(List<String> offlineSessionIds, String pin, Callback<OfflineSessionContainer> callback) {
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        CreateOfflineSessionsFromSessionIdsCommand offlineSessionIdsCommand = commandFactory.create(CreateOfflineSessionsFromSessionIdsCommand.class);
        offlineSessionIdsCommand.configure(offlineSessionIds, pin, 1.0);
        return executeCommandAsync(offlineSessionIdsCommand, callback);
    }

    /**
     * threshold reaches the command unchanged, with no range check in this class.
     */
    public OfflineSessionContainer getOfflineSessionContainer(List<String> offlineSessionIds, String pin, double threshold) throws SonicAuthException
    {
        checkLicence();
        CreateOfflineSessionsFromSessionIdsCommand offlineSessionIdsCommand = commandFactory.create(CreateOfflineSessionsFromSessionIdsCommand.class);
        offlineSessionIdsCommand.configure(offlineSessionIds, pin, threshold);
        return executeCommand(offlineSessionIdsCommand);
    }

    @Override
    public AsyncCall getOfflineSessionContainer(List<String> offlineSessionIds, String pin, double threshold, Callback<OfflineSessionContainer> callback) {
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        CreateOfflineSessionsFromSessionIdsCommand offlineSessionIdsCommand = commandFactory.create(CreateOfflineSessionsFromSessionIdsCommand.class);
        offlineSessionIdsCommand.configure(offlineSessionIds, pin, threshold);
        return executeCommandAsync(offlineSessionIdsCommand, callback);
    }

    /**
     * Shared first step of the four XML and JSON loaders. It checks the licence, then fetches a
     * container from the component held by InternalPatternComponentHolder, and the caller fills
     * it.
     */
    private OfflineSessionContainer createOfflineSessions() throws LicenseException {
        checkLicence();
        return InternalPatternComponentHolder.getComponent().getOfflineSessionContainer();
    }

    /**
     * Hands the container's sessions to the OfflineDetector, the same object that stopScanSound,
     * isScanning and the handler methods use. A null container throws NullPointerException before
     * setSessions is reached.
     */
    public void configure(OfflineSessionContainer sessions) throws InvalidOfflineConfigurationException, InvalidEncoderException, LicenseException {
        checkLicence();
        offlineDetector.setSessions(sessions.getSessions());
    }


    /**
     * The licence is checked before any parsing. createOfflineSessions declares only
     * LicenseException, so the declared InvalidOfflineConfigurationException can come only from
     * setSessionsFromXml.
     */
    public OfflineSessionContainer getOfflineSessionContainerFromXml(String xml) throws InvalidOfflineConfigurationException, LicenseException
    {
        OfflineSessionContainer sessionContainer = createOfflineSessions();
        sessionContainer.setSessionsFromXml(xml);
        return sessionContainer;
    }

    /**
     * Same steps as the XML String form, using the JSON parser of the container.
     */
    public OfflineSessionContainer getOfflineSessionContainerFromJson(String json) throws InvalidOfflineConfigurationException, LicenseException
    {
        OfflineSessionContainer sessionContainer = createOfflineSessions();
        sessionContainer.setSessionsFromJson(json);
        return sessionContainer;
    }

    /**
     * Same steps as the XML String form, reading the XML from a file.
     */
    public OfflineSessionContainer getOfflineSessionContainerFromXml(File xml) throws InvalidOfflineConfigurationException, LicenseException
    {
        OfflineSessionContainer sessionContainer = createOfflineSessions();
        sessionContainer.setSessionsFromXml(xml);
        return sessionContainer;
    }

    /**
     * Same steps as the JSON String form, reading the JSON from a file.
     */
    public OfflineSessionContainer getOfflineSessionContainerFromJson(File json) throws InvalidOfflineConfigurationException, LicenseException
    {
        OfflineSessionContainer sessionContainer = createOfflineSessions();
        sessionContainer.setSessionsFromJson(json);
        return sessionContainer;
    }

    /**
     * Scans in SoundMode.ULTRASONIC_OFFLINE and returns nothing. This class exposes scan outcomes
     * only through the handlers it registers on the detector.
     */
    public void startScanSound() throws SonicAuthException {
        checkLicence();
        FindOfflineSessionCommand findCommand = commandFactory.create(FindOfflineSessionCommand.class);
        findCommand.configure(SoundMode.ULTRASONIC_OFFLINE);
        executeCommand(findCommand);
    }

    public AsyncCall startScanSound(Callback<Void> callback){
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        FindOfflineSessionCommand findCommand = commandFactory.create(FindOfflineSessionCommand.class);
        findCommand.configure(SoundMode.ULTRASONIC_OFFLINE);
        return executeCommandAsync(findCommand, callback);
    }

    /**
     * The input is set before delegating so the scan command uses it. The inner startScanSound
     * checks the licence again, but that check is skipped because the flag is already set.
     */
    public void startScanSound(AudioInput audioSource) throws SonicAuthException
    {
        checkLicence();
        audioInputSetter.setAudioInput(audioSource);
        startScanSound();
    }

    /**
     * On a licence failure the method returns before setAudioInput, so the previous input stays in
     * place.
     */
    public AsyncCall startScanSound(AudioInput audioSource, Callback<Void> callback)
    {
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        audioInputSetter.setAudioInput(audioSource);
        return startScanSound(callback);
    }

    /**
     * Plays the file's sound data through a PlaySoundDataCommand on whatever output the setter
     * last received.
     */
    public void playbackSound(File file) throws SonicAuthException {
        checkLicence();
        PlaySoundDataCommand playSoundData = commandFactory.create(PlaySoundDataCommand.class);
        playSoundData.configure(file);
        executeCommand(playSoundData);
    }

    public AsyncCall playbackSound(File file, Callback<Void> callback){
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        PlaySoundDataCommand playSoundData = commandFactory.create(PlaySoundDataCommand.class);
        playSoundData.configure(file);
        return executeCommandAsync(playSoundData, callback);
    }

    /**
     * Same as the File form, with the sound supplied as a byte array.
     */
    public void playbackSound(byte[] bytes) throws SonicAuthException {
        checkLicence();
        PlaySoundDataCommand playSoundData = commandFactory.create(PlaySoundDataCommand.class);
        playSoundData.configure(bytes);
        executeCommand(playSoundData);
    }

    public AsyncCall playbackSound(byte[] bytes, Callback<Void> callback){
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        PlaySoundDataCommand playSoundData = commandFactory.create(PlaySoundDataCommand.class);
        playSoundData.configure(bytes);
        return executeCommandAsync(playSoundData, callback);
    }

    /**
     * The output is set before delegating so the play command uses it. A failed licence check
     * throws before the output changes.
     */
    public void playbackSound(File file, AudioOutput audioOutput) throws SonicAuthException {
        checkLicence();
        audioOutputSetter.setAudioOutput(audioOutput);
        playbackSound(file);
    }

    /**
     * On a licence failure the method returns before setAudioOutput, leaving the previous output
     * in place.
     */
    public AsyncCall playbackSound(File file, AudioOutput audioOutput, Callback<Void> callback) {
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        audioOutputSetter.setAudioOutput(audioOutput);
        return playbackSound(file, callback);
    }

    /**
     * Same order as the File form: check, set output, then delegate to the stream overload.
     */
    public void playbackSound(InputStream inputStream, AudioOutput audioOutput) throws SonicAuthException {
        checkLicence();
        audioOutputSetter.setAudioOutput(audioOutput);
        playbackSound(inputStream);
    }

    @Override
    public AsyncCall playbackSound(InputStream inputStream, AudioOutput audioOutput, Callback<Void> callback) throws ReadingSoundException {
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        audioOutputSetter.setAudioOutput(audioOutput);
        return playbackSound(inputStream, callback);
    }

    /**
     * Same order as the File form: check, set output, then delegate to the byte-array overload.
     */
    public void playbackSound(byte[] bytes, AudioOutput audioOutput) throws SonicAuthException {
        checkLicence();
        audioOutputSetter.setAudioOutput(audioOutput);
        playbackSound(bytes);
    }

    @Override
    public AsyncCall playbackSound(byte[] bytes, AudioOutput audioOutput, Callback<Void> callback) {
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        audioOutputSetter.setAudioOutput(audioOutput);
        return playbackSound(bytes, callback);
    }

    /**
     * The stream goes to configure as is, and the command reads it when executeCommand runs.
     */
    public void playbackSound(InputStream inputStream) throws SonicAuthException {
        checkLicence();
        PlaySoundDataCommand playSoundData = commandFactory.create(PlaySoundDataCommand.class);
        playSoundData.configure(inputStream);
        executeCommand(playSoundData);
    }

    public AsyncCall playbackSound(InputStream inputStream, Callback<Void> callback) throws ReadingSoundException {
        AsyncCall asyncCall = checkLicence(callback);
        if (asyncCall != null)
            return asyncCall;

        PlaySoundDataCommand playSoundData = commandFactory.create(PlaySoundDataCommand.class);
        playSoundData.configure(inputStream);
        return executeCommandAsync(playSoundData, callback);
    }

    /**
     * stopPlaySound, isPlaying, stopScanSound and isScanning skip the licence check. This lets
     * them stop or query audio even when verification has never succeeded.
     */
    public void stopPlaySound() {
        audioManager.stopPlayback();
    }

    public boolean isPlaying() {
        return audioManager.isPlaying();
    }

    public void stopScanSound() {
        offlineDetector.stopScanSound();
    }

    public boolean isScanning() {
        return offlineDetector.isScanning();
    }

    /**
     * Releases what the service holds: its scan and its playback.
     */
    @Override
    public void dispose() {
        // Scan stops before playback. Neither step checks the licence, so dispose works without a
        // valid licence.
        stopScanSound();
        stopPlaySound();
    }

    @Override
    @Deprecated
    public void addOfflineSessionFoundEventHandler(EventHandler<OfflineSessionFoundEvent> handler) {
        // Passes true as the second argument, the same value addOfflineScanResultEventHandler
        // passes for scan results.
        offlineDetector.addOfflineSessionIdFoundEventHandler(handler, true);
    }

    @Override
    @Deprecated
    public void removeOfflineSessionFoundEventHandler(EventHandler<OfflineSessionFoundEvent> handler) {
        offlineDetector.removeOfflineSessionIdFoundEventHandler(handler);
    }

    @Override
    public void addOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> handler) {
        offlineDetector.addOfflineScanResultEventHandler(handler, true);
    }

    @Override
    public void removeOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> handler) {
        offlineDetector.removeOfflineScanResultEventHandler(handler);
    }

}
