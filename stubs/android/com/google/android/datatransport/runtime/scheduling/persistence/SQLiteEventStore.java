// Stand-in for Google's datatransport library, which no served library has: only the members this app calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * The event store, reduced to the function type its readers implement.
 */
public final class SQLiteEventStore {
    private SQLiteEventStore() {
    }

    /** Maps one input, e.g. a Cursor, to a value. */
    public interface Function<T, U> {
        U apply(T input);
    }
}
