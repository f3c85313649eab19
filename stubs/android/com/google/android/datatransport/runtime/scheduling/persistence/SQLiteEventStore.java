// Stand-in for Google's datatransport library, which no served library has: only the members this app calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.Encoding;

/**
 * The event store, reduced to its payload encoding and the function type its readers implement.
 */
public final class SQLiteEventStore {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    private SQLiteEventStore() {
    }

    /** Maps one input, e.g. a Cursor, to a value. */
    public interface Function<T, U> {
        U apply(T input);
    }
}
