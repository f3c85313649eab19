// Stand-in for Kochava's Tracker SDK events, which no registry serves: only the members this app calls.
package com.kochava.tracker.events;

import com.kochava.tracker.Tracker;
import com.kochava.tracker.log.internal.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the event name and its custom values in insertion order. Sending logs the event; no
 * network call is made. A later value for the same name replaces the earlier one.
 */
public final class Event implements EventApi {
    private final String eventName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Event(String eventName) {
        this.eventName = eventName;
    }

    public static EventApi buildWithEventName(String eventName) {
        return new Event(eventName);
    }

    @Override
    public synchronized EventApi setCustomStringValue(String name, String value) {
        values.put(name, value);
        return this;
    }

    @Override
    public synchronized EventApi setCustomNumberValue(String name, double value) {
        values.put(name, value);
        return this;
    }

    /** Whole-number overload; stored as a double like the other numbers. */
    public EventApi setCustomNumberValue(String name, int value) {
        return setCustomNumberValue(name, (double) value);
    }

    @Override
    public void send() {
        Logger.infoDiagnostic(Tracker.j, "Host called API: Send Event " + this);
    }

    @Override
    public synchronized String toString() {
        return eventName + " " + values;
    }
}
