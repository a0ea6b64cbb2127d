package com.syretor.sonicauth.events;

import com.syretor.sonicauth.OfflineSession;
import com.syretor.sonicauth.events.base.ErrorEvent;
import com.syretor.sonicauth.events.base.SessionEvent;
import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * Event to be raised when an offline session is found or when an error occurs.
 */
@Deprecated
public class OfflineSessionFoundEvent extends ErrorEvent implements SessionEvent {

    /**
     * Set only by the success constructor. It stays null when the event carries an error.
     */
    private OfflineSession session;

    /**
     * Constructor for OfflineSessionFoundEvent class.
     *
     * @param source  Event source.
     * @param session Found offline session.
     */
    public OfflineSessionFoundEvent(Object source, OfflineSession session) {
        super(source);
        this.session = session;
    }

    /**
     * Constructor for the case an error occurs.
     *
     * @param source Event source.
     * @param error  Error that occurred.
     */
    public OfflineSessionFoundEvent(Object source, SonicAuthException error) {
        super(source, error);
    }

    @Override
    public String getSessionId() {
        return session.getId();
    }

    /**
     * Get offline session found.
     *
     * @return Offline session found.
     */
    public OfflineSession getSession() {
        return this.session;
    }
}
