/*
 * Declares the contract for a sound detector that works from sessions configured ahead of time
 * instead of fetched live. Callers supply sessions singly or as lists, through set and add forms,
 * and register handlers for offline scan results or, through the deprecated pair, for found
 * sessions.
 */
package com.syretor.sonicauth.detectors.offline;

import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.detectors.base.SoundDetector;
import com.syretor.sonicauth.events.OfflineScanResultEvent;
import com.syretor.sonicauth.events.OfflineSessionFoundEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;

import java.util.List;

/**
 * Interface declaring methods for use with a sound detector which operates in pre-configured offline mode.
 *
 */	
public interface OfflineDetector extends SoundDetector {

	/**
	 * Each session-loading method may reject its input with a configuration or encoder exception,
	 * so callers must handle both.
	 */
	public void setSession(OfflineSession session) throws InvalidOfflineConfigurationException, InvalidEncoderException;
	public void setSessions(List<OfflineSession> sessions) throws InvalidOfflineConfigurationException, InvalidEncoderException;
	public void addSession(OfflineSession session) throws InvalidOfflineConfigurationException, InvalidEncoderException;
	public void addSessions(List<OfflineSession> sessions) throws InvalidOfflineConfigurationException, InvalidEncoderException;
	
	/**
	 * Handlers are registered with an includeHistory flag and later removed by the same handler
	 * reference.
	 */
	public void addOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> handler, boolean includeHistory);
	public void removeOfflineScanResultEventHandler(EventHandler<OfflineScanResultEvent> handler);
	
	/**
	 * Found-session handlers remain for compatibility and are marked deprecated in favour of the
	 * scan-result handlers.
	 */
	@Deprecated
	public void addOfflineSessionIdFoundEventHandler(EventHandler<OfflineSessionFoundEvent> handler, boolean includeHistory);
	@Deprecated
	public void removeOfflineSessionIdFoundEventHandler(EventHandler<OfflineSessionFoundEvent> handler);
}
