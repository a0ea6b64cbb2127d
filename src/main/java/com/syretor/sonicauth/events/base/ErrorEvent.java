/*
 * Base for events that may carry a failure; success is simply the absence of an error.
 */
package com.syretor.sonicauth.events.base;

import com.syretor.sonicauth.events.eventmanager.Event;
import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * Event that reports either a success or the error that occurred.
 */
public abstract class ErrorEvent extends Event {

    private SonicAuthException error;

    public ErrorEvent(Object source) {
        super(source);
    }

    /**
     * Passing a null error here still produces a success event.
     */
    public ErrorEvent(Object source, SonicAuthException error) {
        super(source);
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public SonicAuthException getError() {
        return error;
    }
}
