/*
 * Declares the public contract for offline sonic authentication: registering event handlers,
 * building or loading an OfflineSessionContainer, playing sound from a stream, byte array or file,
 * and scanning from an audio input. Nearly every operation comes as a pair. The blocking form
 * returns its result or throws, and the asynchronous form takes a Callback typed with the same
 * result and returns an AsyncCall. The ProvidedBy annotation names OfflineServiceProvider as the
 * source of the instance.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.events.OfflineScanResultEvent;
import com.syretor.sonicauth.events.OfflineSessionFoundEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.ReadingSoundException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.services.ProvidedBy;
import com.syretor.sonicauth.services.base.Service;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Provide the available operation in order to use the SonicAuth offline detection.
 */
@ProvidedBy(OfflineServiceProvider.class)
public interface OfflineService extends Service {
    /**
     * Handlers registered here receive OfflineSessionFoundEvent. This add/remove pair is
     * deprecated, while the OfflineScanResultEvent pair below is not.
     */
    @Deprecated
    void addOfflineSessionFoundEventHandler(EventHandler<OfflineSessionFoundEvent> h);

    @Deprecated
    void removeOfflineSessionFoundEventHandler(EventHandler<OfflineSessionFoundEvent> h);

    void addOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> h);

    void removeOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> h);

    /**
     * Configuration, encoder and license failures are declared as separate checked exceptions, so
     * a caller can tell which kind of check rejected the container.
     */
    void configure(OfflineSessionContainer sessions)
            throws InvalidOfflineConfigurationException, InvalidEncoderException, LicenseException;

    /**
     * maxSessions and offlineVariance are passed alongside the config, and skippableSoundKeys is a
     * caller-supplied list of sound keys. The overloads without that parameter simply do not take
     * such a list.
     */
    AsyncCall createOfflineSessions(
            final SessionConfig config,
            final int maxSessions,
            final double offlineVariance,
            List<String> skippableSoundKeys,
            final Callback<OfflineSessionContainer> callback
    );

    /**
     * The blocking forms declare only the SonicAuthException base type, so every failure reaches
     * the caller through that one catch.
     */
    OfflineSessionContainer createOfflineSessions(
            final SessionConfig config,
            final int maxSessions,
            final double offlineVariance,
            List<String> skippableSoundKeys
    ) throws SonicAuthException;

    AsyncCall createOfflineSessions(
            final SessionConfig config,
            final int maxSessions,
            final double offlineVariance,
            final Callback<OfflineSessionContainer> callback
    );

    OfflineSessionContainer createOfflineSessions(
            final SessionConfig config,
            final int maxSessions,
            final double offlineVariance
    ) throws SonicAuthException;

    /**
     * Builds a container from a list of session strings plus a pin. The variance argument appears
     * only in this pair; the two-argument forms below leave it out.
     */
    AsyncCall getOfflineSessionContainer(
            final List<String> sessions,
            final String pin,
            final double variance,
            final Callback<OfflineSessionContainer> callback
    );

    OfflineSessionContainer getOfflineSessionContainer(
            final List<String> sessions,
            final String pin,
            final double variance
    ) throws SonicAuthException;

    AsyncCall getOfflineSessionContainer(
            final List<String> sessions,
            final String pin,
            final Callback<OfflineSessionContainer> callback
    );

    OfflineSessionContainer getOfflineSessionContainer(
            final List<String> sessions,
            final String pin
    ) throws SonicAuthException;

    /**
     * The JSON and XML loaders have no Callback form and return the container directly, so the
     * call blocks until parsing finishes.
     */
    OfflineSessionContainer getOfflineSessionContainerFromJson(String json)
            throws InvalidOfflineConfigurationException, LicenseException;

    OfflineSessionContainer getOfflineSessionContainerFromJson(File file)
            throws InvalidOfflineConfigurationException, LicenseException;

    OfflineSessionContainer getOfflineSessionContainerFromXml(String xml)
            throws InvalidOfflineConfigurationException, LicenseException;

    OfflineSessionContainer getOfflineSessionContainerFromXml(File file)
            throws InvalidOfflineConfigurationException, LicenseException;

    /**
     * Stream playback declares ReadingSoundException even on its asynchronous form, so a read
     * failure can be thrown before any AsyncCall is returned. The byte-array and file asynchronous
     * forms declare no checked exception.
     */
    void playbackSound(InputStream playbackStream, AudioOutput audioOutput) throws SonicAuthException;

    AsyncCall playbackSound(InputStream playbackStream, AudioOutput audioOutput, Callback<Void> callback)
            throws ReadingSoundException;

    void playbackSound(InputStream playbackStream) throws SonicAuthException;

    AsyncCall playbackSound(InputStream playbackStream, Callback<Void> callback) throws ReadingSoundException;

    void playbackSound(byte[] bytes, AudioOutput audioOutput) throws SonicAuthException;

    AsyncCall playbackSound(byte[] bytes, AudioOutput audioOutput, Callback<Void> callback);

    void playbackSound(byte[] bytes) throws SonicAuthException;

    AsyncCall playbackSound(byte[] bytes, Callback<Void> callback);

    void playbackSound(File file, AudioOutput audioOutput) throws SonicAuthException;

    AsyncCall playbackSound(File file, AudioOutput audioOutput, Callback<Void> callback);

    void playbackSound(File file) throws SonicAuthException;

    AsyncCall playbackSound(File file, Callback<Void> callback);

    /**
     * The overloads without an AudioInput take no input argument at all.
     */
    void startScanSound(AudioInput audioInput) throws SonicAuthException;

    AsyncCall startScanSound(AudioInput audioInput, Callback<Void> callback);

    void startScanSound() throws SonicAuthException;

    AsyncCall startScanSound(Callback<Void> callback);

    /**
     * These two state queries let a caller check whether a scan or playback is running before
     * calling the matching stop method.
     */
    boolean isScanning();

    boolean isPlaying();

    /**
     * Neither stop method declares a checked exception or returns a result.
     */
    void stopScanSound();

    void stopPlaySound();
}
