package com.syretor.sonicauth.services;

import com.syretor.sonicauth.OfflineSession;

/**
 * Session type used inside this package, adding setup beyond OfflineSession.
 */
public interface InternalOfflineSession extends OfflineSession {

  /**
   * Supplies the sound key, session id, payload and password for this session.
   */
  void initialize(String soundKey, String sessionId, String payload, String password);
}
