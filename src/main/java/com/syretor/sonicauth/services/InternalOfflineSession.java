package com.syretor.sonicauth.services;

import com.syretor.sonicauth.OfflineSession;

/**
 * Session type used inside this package, adding setup beyond OfflineSession.
 */
public interface InternalOfflineSession extends OfflineSession {

  /**
   * Supplies the service, session, version and pin values for this session.
   */
  void initialize(String serviceId, String sessionId, String version, String pin);
}
