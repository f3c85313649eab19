// Stand-in for Kochava's Tracker SDK events, which no registry serves: only the members this app calls.
package com.kochava.tracker.events;

/**
 * A custom event being built: values are set by name, then the event is sent.
 */
public interface EventApi {
    EventApi setCustomStringValue(String name, String value);

    EventApi setCustomNumberValue(String name, double value);

    void send();
}
