/*
 * Declares an interface with no members, so it adds no behaviour of its own.
 */
package com.kochava.tracker.init.internal;

public interface InitResponseInternalLoggingApi {
}
