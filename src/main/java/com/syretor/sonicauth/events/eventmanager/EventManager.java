package com.syretor.sonicauth.events.eventmanager;

/*
 * Manage the lifecycle of all the events triggered and handled through the SDK.
 */
public interface EventManager {


    /**
     * Deregister the provided event handler.
     * After the event handler is deregistered, it will not be notified of the specified event.
     *
     * @param eventClass The class of specific event to deregister
     * @param handler    The event handler to deregister.
     * @param <TEvent>   The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager off(Class<TEvent> eventClass, EventHandler<? extends TEvent> handler);

    /**
     * Deregister all event handlers for all event types.
     * After this method is invoked, event handlers are guaranteed to be deregistered.
     *
     * @return This event manager.
     */
    EventManager offAll();

    /**
     * Registers an event handler that will be notified whenever the specified event is triggered.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType The type of specific event that will be interested in.
     * @param handler   The event handler to register.
     * @param <TEvent>  The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager on(Class<TEvent> EventType, EventHandler<? extends TEvent> handler);

    /**
     * Triggers an event occurrence. This effectively calls all event handlers that
     * have been registered for this event type.
     *
     * @param event The event object to trigger.
     * @return This event manager.
     */
    EventManager trigger(Event event);

    /**
     * Triggers an event occurrence for a specific event. This effectively calls all event handlers that
     * have been registered for this specific event type.
     *
     * @param EventType The type of event interested in.
     * @param event     The event object to trigger.
     * @param <TEvent>  The type of event.
     * @return This event manager.
     */
    <TEventType extends Event, TEvent extends TEventType> EventManager trigger(Class<TEventType> EventType, TEvent event);

    <TEvent extends Event> void trigger(EventHandler<TEvent> handler, TEvent event, boolean runInMainThread);


    /**
     * Registers an event handler that will be notified only once whenever the specified event is triggered.
     * It will be automatically removed once it is notified.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType The type of specific event that will be interested in.
     * @param handler   The event handler to register.
     * @param <TEvent>  The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager once(Class<TEvent> EventType, EventHandler<? extends TEvent> handler);

    /**
     * Registers an event handler that will only be notified if the specified condition
     * is satisfied, whenever the specified event is triggered.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType The type of specific event that will be interested in.
     * @param condition The condition the event must satisfy to trigger the event handler.
     * @param handler   The event handler to register.
     * @param <TEvent>  The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager on(Class<TEvent> EventType,
                                           EventCondition<TEvent> condition,
                                           EventHandler<? extends TEvent> handler);

    /**
     * Registers an event handler that will only be notified only once if the specified condition
     * is satisfied, whenever the specified event is triggered.
     * It will be automatically removed once it is notified.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType The type of specific event that will be interested in.
     * @param condition The condition the event must satisfy to trigger the event handler.
     * @param handler   The event handler to register.
     * @param <TEvent>  The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager once(Class<TEvent> EventType,
                                             EventCondition<TEvent> condition,
                                             EventHandler<? extends TEvent> handler);

    /**
     * Deregister the provided event handler that was interested only when a specific condition is satisfied.
     * After the event handler is deregistered, it will not be notified of the specified event.
     *
     * @param EventType The class of specific event that the listener was interested in.
     * @param condition The condition the event must satisfy to trigger the event handler.
     * @param handler   The event handler to deregister.
     * @param <TEvent>  The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager off(Class<TEvent> EventType, EventCondition<TEvent> condition, EventHandler<? extends TEvent> handler);

    /**
     * Registers an event handler that will be notified whenever the specified event is triggered.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType      The type of specific event that will be interested in.
     * @param handler        The event handler to register.
     * @param runInMainThread The event will be triggered in the main thread if this flag is set
     * @param <TEvent>       The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager on(Class<TEvent> EventType, EventHandler<? extends TEvent> handler, boolean runInMainThread);

    /**
     * Registers an event handler that will only be notified if the specified condition
     * is satisfied, whenever the specified event is triggered.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType      The type of specific event that will be interested in.
     * @param condition      The condition the event must satisfy to trigger the event handler.
     * @param handler        The event handler to register.
     * @param runInMainThread The event will be triggered in the main thread if this flag is set
     * @param <TEvent>       The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager on(Class<TEvent> EventType,
                                           EventCondition<TEvent> condition,
                                           EventHandler<? extends TEvent> handler, boolean runInMainThread);

    /**
     * Registers an event handler that will be notified only once whenever the specified event is triggered.
     * It will be automatically removed once it is notified.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType      The type of specific event that will be interested in.
     * @param handler        The event handler to register.
     * @param runInMainThread The event will be triggered in the main thread if this flag is set
     * @param <TEvent>       The type of event.
     * @return This event manager.
     */
    <TEvent extends Event> EventManager once(Class<TEvent> EventType, EventHandler<? extends TEvent> handler, boolean runInMainThread);

    /**
     * Registers an event handler that will only be notified only once if the specified condition
     * is satisfied, whenever the specified event is triggered.
     * It will be automatically removed once it is notified.
     * Note that the event type must be the exact type of the event.
     * A listener will not intercept the subtypes of a parameterized event type.
     *
     * @param EventType      The type of specific event that will be interested in.
     * @param condition      The condition the event must satisfy to trigger the event handler.
     * @param handler        The event handler to register.
     * @param runInMainThread The event will be triggered in the main thread if this flag is set
     * @param <TEvent>       The type of event.
     * @return This event manager.
     */

    <TEvent extends Event> EventManager once(Class<TEvent> EventType,
                                             EventCondition<TEvent> condition,
                                             EventHandler<? extends TEvent> handler, boolean runInMainThread);


}
