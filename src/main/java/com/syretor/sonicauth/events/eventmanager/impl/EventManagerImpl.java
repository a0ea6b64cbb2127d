/*
 * Dispatches events to handlers registered under their exact event class, stored in a two-level
 * concurrent map of event class to handler to entry. Every on/once overload funnels into
 * addEventHandler, and repeated registrations of one handler merge into its single entry. The off
 * method removes conditions or the unconditional flag, and drops the entry once nothing is left.
 * Triggering looks up the class, filters each entry by its conditions, and claims once entries by
 * removing them. It then runs each handler inline or through MainThreadRunner, logging handler
 * exceptions instead of rethrowing them.
 */
package com.syretor.sonicauth.events.eventmanager.impl;

import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.events.eventmanager.Event;
import com.syretor.sonicauth.events.eventmanager.EventCondition;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.logger.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;

/**
 * Default implementation of EventManager.
 */
public class EventManagerImpl implements EventManager {

    /**
     * Inner maps are keyed by handler instance, so a handler has at most one entry per event class
     * and later registrations of it update that entry.
     */
    protected ConcurrentMap<Class<? extends Event>, ConcurrentMap<EventHandler<?>, EventHandlerEntry>> eventHandlers;

    private Logger logger;

    protected MainThreadRunner mainThreadRunner;

    @Inject
    public EventManagerImpl(
            MainThreadRunner mainThreadRunner,
            Logger logger) {
        
        this.logger = logger;
        eventHandlers = new ConcurrentHashMap<>();
        this.mainThreadRunner = mainThreadRunner;
    }

    /**
     * The once and runInMainThread flags are taken only from the first registration of a handler;
     * later calls for the same class and handler keep those flags and only add a condition or set
     * ignoreConditions.
     */
    protected <TEvent extends Event> EventManager addEventHandler(Class<TEvent> EventType,
                                                                  EventHandler<? extends TEvent> handler,
                                                                  boolean once,
                                                                  boolean runInMainThread,
                                                                  EventCondition<TEvent> condition) {
        if (EventType == null || handler == null) {
            throw new IllegalArgumentException("addListener arguments cannot be null");
        }

        // putIfAbsent keeps any existing inner map, so registering a second handler for a class
        // never discards handlers already stored.
        eventHandlers.putIfAbsent(EventType, new ConcurrentHashMap<>());
        if (eventHandlers.get(EventType).containsKey(handler)) {
            EventHandlerEntry foundHandler = eventHandlers.get(EventType).get(handler);
            // A null condition marks the handler as unconditional; a condition already in the list
            // is not added twice.
            if (condition == null) {
                foundHandler.setIgnoreConditions(true);
                
            } else if (!foundHandler.getConditions().contains(condition)) {
                foundHandler.getConditions().add(condition);
                
            }
        } else {
            eventHandlers.get(EventType).put(handler, new EventHandlerEntry(once, runInMainThread, condition));
        }

        return this;
    }

    //region On
    @Override
    public <TEvent extends Event> EventManager on(Class<TEvent> EventType, EventHandler<? extends TEvent> handler) {
        return on(EventType, handler, false);
    }

    @Override
    public <TEvent extends Event> EventManager on(Class<TEvent> EventType, EventHandler<? extends TEvent> handler, boolean runInMainThread) {
        return addEventHandler(EventType, handler, false, runInMainThread, null);
    }
    //endregion

    //region Once
    @Override
    public <TEvent extends Event> EventManager once(Class<TEvent> EventType, EventHandler<? extends TEvent> handler) {
        return once(EventType, handler, false);
    }

    @Override
    public <TEvent extends Event> EventManager once(Class<TEvent> EventType, EventHandler<? extends TEvent> handler, boolean runInMainThread) {
        return addEventHandler(EventType, handler, true, runInMainThread, null);
    }
    //endregion

    /**
     * Invoke this method to deregister the provided event handler.
     * After the event handler is deregistered, it will not be notified of the specified event.
     *
     * @param EventType Event interested in.
     * @param handler   The event handler to deregister.
     * @param <TEvent>  The type of event.
     * @return This event manager.
     */
    @Override
    public <TEvent extends Event> EventManager off(Class<TEvent> EventType, EventHandler<? extends TEvent> handler) {
        // Passing a null condition clears only the unconditional flag; conditional registrations
        // of the same handler survive.
        return off(EventType, null, handler);
    }

    //region On
    @Override
    public <TEvent extends Event> EventManager on(Class<TEvent> EventType, EventCondition<TEvent> condition, EventHandler<? extends TEvent> handler) {
        return on(EventType, condition, handler, false);
    }

    @Override
    public <TEvent extends Event> EventManager on(Class<TEvent> EventType, EventCondition<TEvent> condition, EventHandler<? extends TEvent> handler, boolean runInMainThread) {
        return addEventHandler(EventType, handler, false, runInMainThread, condition);
    }
    //endregion

    //region Once
    @Override
    public <TEvent extends Event> EventManager once(Class<TEvent> EventType, EventCondition<TEvent> condition, EventHandler<? extends TEvent> handler) {
        return once(EventType, condition, handler, false);
    }

    @Override
    public <TEvent extends Event> EventManager once(Class<TEvent> EventType, EventCondition<TEvent> condition, EventHandler<? extends TEvent> handler, boolean runInMainThread) {
        return addEventHandler(EventType, handler, true, runInMainThread, condition);
    }
    //endregion

    @Override
    public <TEvent extends Event> EventManager off(Class<TEvent> EventType, EventCondition<TEvent> condition, EventHandler<? extends TEvent> handler) {
        if (EventType == null || handler == null) {
            throw new IllegalArgumentException("Event and listener instances cannot be null");
        }

        if (eventHandlers.containsKey(EventType)) {
            EventHandlerEntry handlerEntry = eventHandlers.get(EventType).get(handler);

            if (handlerEntry != null) {
                // Example: on(A, c, h) then on(A, h), then off(A, h): the flag is cleared but c
                // remains, so the entry stays and h still runs for A events that satisfy c.
                if (condition == null)
                    handlerEntry.setIgnoreConditions(false);
                else
                    handlerEntry.getConditions().remove(condition);

                // The handler is removed only when its condition list is empty and no
                // unconditional registration is left.
                if (handlerEntry.getConditions().size() == 0 && !handlerEntry.getIgnoreConditions()) {
                    eventHandlers.get(EventType).remove(handler);
                }
            }
        }
        return this;
    }

    @Override
    public EventManager offAll() {
        // This clears every registration, including once entries that have not fired yet.
        eventHandlers.clear();
        return this;
    }


    @Override
    public <TEventType extends Event, TEvent extends TEventType> EventManager trigger(Class<TEventType> EventType, TEvent event) {
        return innerTrigger(EventType, event);
    }

    @Override
    public EventManager trigger(Event event) {
        // The key is the runtime class, so a handler registered for a superclass is not called;
        // trigger(Class, event) lets a caller choose the key instead.
        return innerTrigger(event.getClass(), event);
    }

    @Override
    public <TEvent extends Event> void trigger(final EventHandler<TEvent> handler, final TEvent event, boolean runInMainThread) {
        // In the main-thread case the handler runs later, after this method and the trigger loop
        // may already have returned.
        if (runInMainThread) {
            this.mainThreadRunner.run(new Runnable() {
                @Override
                public void run() {
                    handleEvent(handler, event);
                }
            });
        } else {
            handleEvent(handler, event);
        }
    }

    /**
     * Catching here lets the remaining handlers in an inline trigger loop still run when one
     * handler throws.
     */
    protected <TEvent extends Event> void handleEvent(EventHandler<TEvent> handler, TEvent event) {
        try {
            handler.handle(event);
        } catch (Exception ex) {
            this.logger.error("Error handling event", ex);
        }
    }

    protected <TEvent extends Event> EventManager innerTrigger(Class<TEvent> EventType, Event event) {
        if (EventType == null) {
            // trigger(Event) with a null event fails earlier, at getClass, with a
            // NullPointerException instead.
            throw new IllegalArgumentException("Event cannot be null.");
        }

        // The raw cast lets the stored wildcard-typed handlers be read under TEvent; the types are
        // not checked at runtime.
        ConcurrentMap<EventHandler<? extends TEvent>, EventHandlerEntry> handlers = (ConcurrentMap)this.eventHandlers.get(EventType);
        if (handlers != null) {
            // Iteration over a ConcurrentHashMap key set does not throw when handlers register or
            // deregister during dispatch, but such changes may or may not be seen.
            for (EventHandler<? extends TEvent> handler : handlers.keySet()) {
                // The entry can be null if another thread removed the handler after the key set
                // was read; that case is skipped.
                EventHandlerEntry handlerEntry = handlers.get(handler);
                boolean isValid = handlerEntry != null;

                // Without ignored conditions, at least one condition must be satisfied.
                if (isValid && !handlerEntry.getIgnoreConditions()) {
                    isValid = false;
                    for (EventCondition<TEvent> condition : handlerEntry.getConditions()) {
                        if (condition.isSatisfiedBy((TEvent)event)) {
                            isValid = true;
                            break;
                        }
                    }
                }

                // A once entry is claimed by removing it first, so only one trigger dispatches it.
                // For main-thread handlers the entry is gone before the handler actually runs.
                if (isValid && (!handlerEntry.once || handlers.remove(handler, handlerEntry))) {
                    trigger((EventHandler<TEvent>)handler, (TEvent)event, handlerEntry.getRunInMainThread());
                }
            }
        }
        return this;
    }
}
