package com.syretor.sonicauth.events.eventmanager;

import java.util.EventObject;

/**
 * Base of every event handled by the EventManager.
 */
public abstract class Event extends EventObject {

    public Event(Object source) {
        super(source);
    }
}
