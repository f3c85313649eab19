// Stand-in for Kochava's core logging SDK, which no registry serves: only the members this app calls.
package com.kochava.core.log.internal;

/**
 * A logger bound to one SDK and one class name. The app only passes it around and casts it to
 * {@link a}, which carries the sink and the two names.
 */
public interface ClassLoggerApi {
}
