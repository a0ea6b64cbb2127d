package com.syretor.sonicauth.events.eventmanager.impl;

import com.syretor.sonicauth.events.eventmanager.EventCondition;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * How one handler is registered for one event type: once or always, on which thread, and under
 * which conditions. A registration without a condition makes it ignore the conditions.
 */
class EventHandlerEntry {

    final boolean once;
    private final boolean runInMainThread;
    private boolean ignoreConditions;
    private final List<EventCondition> conditions = new CopyOnWriteArrayList<>();

    EventHandlerEntry(boolean once, boolean runInMainThread, EventCondition condition) {
        this.once = once;
        this.runInMainThread = runInMainThread;
        if (condition == null)
            ignoreConditions = true;
        else
            conditions.add(condition);
    }

    boolean getRunInMainThread() {
        return runInMainThread;
    }

    boolean getIgnoreConditions() {
        return ignoreConditions;
    }

    void setIgnoreConditions(boolean ignoreConditions) {
        this.ignoreConditions = ignoreConditions;
    }

    List<EventCondition> getConditions() {
        return conditions;
    }
}
