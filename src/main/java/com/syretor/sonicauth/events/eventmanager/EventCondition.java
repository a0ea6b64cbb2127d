package com.syretor.sonicauth.events.eventmanager;

/**
 * Condition an event must satisfy for a conditional handler to be notified.
 */
public interface EventCondition<TEvent extends Event> {

    boolean isSatisfiedBy(TEvent event);
}
