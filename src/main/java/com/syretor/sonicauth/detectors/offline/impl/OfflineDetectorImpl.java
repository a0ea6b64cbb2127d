/*
 * Detects offline sound sessions. Sessions are turned into tokens that are pushed into every
 * registered Detector, one per SoundMode, and each recorded audio buffer is scanned by the
 * detector for its mode. A returned id is checked by a per-mode false-positive filter and resolved
 * against the session map before OfflineSessionFoundEvent and OfflineScanResultEvent are fired
 * through the EventManager. The tokens set mirrors what was pushed to the detectors so it can be
 * removed again; the set methods replace all sessions, the add methods append.
 */
package com.syretor.sonicauth.detectors.offline.impl;

import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.detectors.base.impl.SoundDetectorBase;
import com.syretor.sonicauth.detectors.filters.FalsePositiveFilter;
import com.syretor.sonicauth.detectors.offline.OfflineDetector;
import com.syretor.sonicauth.detectors.offline.detector.Detector;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.detectors.offline.detector.impl.UltrasonicDetectorV1;
import com.syretor.sonicauth.events.AudioRecordedEvent;
import com.syretor.sonicauth.events.OfflineScanResultEvent;
import com.syretor.sonicauth.events.OfflineSessionFoundEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.DetectorNotConfiguredException;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class OfflineDetectorImpl extends SoundDetectorBase implements OfflineDetector {
    /**
     * Every token handed to the detectors, kept so registerDetector can replay them and
     * cleanTokens can remove them.
     */
    private Set<Token> tokens = null;
    /**
     * Keyed by session id, which is also each token's soundId, so an id returned by a scan finds
     * its session here.
     */
    private Map<String, OfflineSession> offlineSessions = new ConcurrentHashMap<>();
    /**
     * Filled lazily per mode by getFalsePositiveFilter; values may be null.
     */
    private Map<SoundMode, FalsePositiveFilter> filters = new HashMap<>();
    private EventManager eventManager;
    private final HashMap<SoundMode, Detector> detectors;
    @Inject
    public OfflineDetectorImpl(AudioManager audioManager, Logger logger, EventManager eventManager,
              UltrasonicDetectorV1 ultrasonicDetector) {
        super(audioManager, logger);
        this.eventManager = eventManager;
        tokens = new HashSet<>();
        detectors = new HashMap<>();
        // tokens is still empty here, so this registration only stores the detector.
        registerDetector(SoundMode.ULTRASONIC_OFFLINE, ultrasonicDetector);
    }

    protected void registerDetector(SoundMode soundMode, Detector detector) {
        // Replays already known tokens into a later-registered detector so it matches the same
        // sessions as the others; the first failing token stops the rest.
        if (tokens != null) {
            try {
                for (Token token : tokens)
                    detector.addToken(token);
            } catch (DetectorNotConfiguredException e) {
                e.printStackTrace();
            }
        }
        detectors.put(soundMode, detector);
    }

    @Override
    public void setSessions(List<OfflineSession> sessions) throws InvalidOfflineConfigurationException,
            InvalidEncoderException  {
        // Old tokens are removed from the detectors first, otherwise the engines would keep
        // matching sessions that are no longer in the map.
        cleanTokens();
        offlineSessions.clear();
        addSessions(sessions);
    }

    /**
     * Removes every known token from every detector, then forgets them; the first
     * DetectorNotConfiguredException stops all remaining removals.
     */
    private void cleanTokens() {
        try {
            for (Token token : tokens)
                for (Detector detector : detectors.values())
                    detector.removeToken(token);
        } catch (DetectorNotConfiguredException e) {
            e.printStackTrace();
        }
        tokens.clear();
    }

    @Override
    public void addSessions(List<OfflineSession> sessions) throws InvalidOfflineConfigurationException,
            InvalidEncoderException  {
        for (OfflineSession session : sessions) {
            addSession(session);
        }
    }

    @Override
    public void setSession(final OfflineSession session) throws InvalidOfflineConfigurationException,
            InvalidEncoderException  {
        cleanTokens();
        offlineSessions.clear();
        addSession(session);
    }

    @Override
    public void addSession(final OfflineSession session) throws InvalidOfflineConfigurationException,
            InvalidEncoderException  {
        // A repeated session id overwrites the map entry; the token set keeps its first equal
        // token, but addToken still pushes the new one to every detector.
        offlineSessions.put(session.getId(), session);
        addToken(createTokenFromSession(session));
    }

    private void addToken(final Token token) {
        tokens.add(token);
        // The detectors' boolean results are ignored, and the first unconfigured detector stops
        // delivery to the ones after it.
        try {
            for (Detector detector : detectors.values())
                detector.addToken(token);
        } catch (DetectorNotConfiguredException e) {
            e.printStackTrace();
        }
    }

    private Token createTokenFromSession(final OfflineSession session) throws InvalidOfflineConfigurationException, InvalidEncoderException {
        // The session id becomes soundId, which is why a scan result can be looked up in
        // offlineSessions.
        return new Token(session.getSoundKey(), session.getId(), session.getPayload());
    }

    @Override
    protected EventHandler<AudioRecordedEvent> createOnSampleRecordedEventHandler(final AsyncCall call) {
        return new EventHandler<AudioRecordedEvent>() {
            @Override
            public void handle(final AudioRecordedEvent event) {
                // Buffers arriving after processing has stopped are dropped.
                if (!isProcessing)
                    return;

                if (event.isSuccess()) {
                    SoundMode soundMode = event.getSoundMode();
                    final FalsePositiveFilter falsePositiveFilter = getFalsePositiveFilter(soundMode);
                    final Detector detector = detectors.get(soundMode);
                    logger.debug("Recording buffer read");
                    logger.debug("Buffer size: " + String.valueOf(event.getData().getDataLength()));
                    String sessionId = null;
                    short[] sample = event.getData().getDataAsShortArray();

                    try {
                        // A DetectorNotConfiguredException is reported as an error on both event
                        // types and ends handling of this buffer.
                        sessionId = detector.scanSound(sample);
                    } catch (DetectorNotConfiguredException e) {
                        e.printStackTrace();
                        eventManager.trigger(new OfflineSessionFoundEvent(this, e));
                        eventManager.trigger(new OfflineScanResultEvent(this, e));
                        return;
                    }


                    // Checked again after the scan so that a stop happening during it suppresses
                    // the result events.
                    if (!isProcessing) return;
                    if (sessionId == null) {
                        // The filter is told that nothing was found; any exception from it is
                        // swallowed so the empty scan result is still fired.
                        if (falsePositiveFilter != null) {
                            try {
                                falsePositiveFilter.isValidSessionId("SESSION_NOT_FOUND");
                            } catch (Exception ex) {
                            }
                        }
                        eventManager.trigger(new OfflineScanResultEvent(this));
                    }
                    else if (falsePositiveFilter == null || falsePositiveFilter.isValidSessionId(sessionId)) {
                        logger.debug("Session " + sessionId + " found! ");
                        // A found session fires both the deprecated found event and the scan
                        // result event, each carrying the session.
                        OfflineSession session = offlineSessions.get(sessionId);
                        eventManager.trigger(new OfflineSessionFoundEvent(this, session));
                        eventManager.trigger(new OfflineScanResultEvent(this, session));

                    }
                } else if (isProcessing) {
                    eventManager.trigger(new OfflineSessionFoundEvent(this, event.getError()));
                    eventManager.trigger(new OfflineScanResultEvent(this, event.getError()));
                }
            }
        };

    }

    protected FalsePositiveFilter getFalsePositiveFilter(SoundMode soundMode) {
        // containsKey rather than a null check, so a mode whose filter is null is asked only once;
        // for example, the first ULTRASONIC_OFFLINE buffer calls the mode's
        // getFalsePositiveFilter, and later buffers reuse the cached value.
        if (!filters.containsKey(soundMode))
            filters.put(soundMode, soundMode.getFalsePositiveFilter());
        return filters.get(soundMode);
    }

    @Override @Deprecated
    public void addOfflineSessionIdFoundEventHandler(EventHandler<OfflineSessionFoundEvent> handler, boolean executeIfSubscribedAfterEventFired) {
        // The found event is still fired alongside the scan result event, so this older
        // subscription keeps receiving results.
        eventManager.on(OfflineSessionFoundEvent.class, handler, executeIfSubscribedAfterEventFired);
    }

    @Override @Deprecated
    public void removeOfflineSessionIdFoundEventHandler(EventHandler<OfflineSessionFoundEvent> handler) {
        eventManager.off(OfflineSessionFoundEvent.class, handler);
    }

    @Override
    public void addOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> handler, boolean executeIfSubscribedAfterEventFired) {
        // executeIfSubscribedAfterEventFired is passed straight to the EventManager.
        eventManager.on(OfflineScanResultEvent.class, handler, executeIfSubscribedAfterEventFired);
    }

    @Override
    public void removeOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> handler) {
        eventManager.off(OfflineScanResultEvent.class, handler);
    }

}
