// Stand-in for Kochava's Tracker SDK, which no registry serves: only the members this app calls.
package com.kochava.tracker;

/**
 * The tracker as the host sees it; the app casts it to {@link Tracker} to start it.
 */
public interface TrackerApi {
}
