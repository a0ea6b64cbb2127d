/*
 * Callback invoked through handle with each event of type TEvent it receives.
 */
package com.syretor.sonicauth.events.eventmanager;

public interface EventHandler<TEvent extends Event> {

    void handle(TEvent event);
}
