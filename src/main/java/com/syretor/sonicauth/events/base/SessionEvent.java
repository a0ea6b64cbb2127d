package com.syretor.sonicauth.events.base;

/**
 * Event about a session.
 */
public interface SessionEvent {

    String getSessionId();
}
