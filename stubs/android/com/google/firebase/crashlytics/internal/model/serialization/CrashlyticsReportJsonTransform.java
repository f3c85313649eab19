// Stand-in for Firebase Crashlytics' report model, which no served library has: only the members this app calls.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import java.io.IOException;

/**
 * JSON reading of crash reports: the app supplies its own object parsers.
 */
public final class CrashlyticsReportJsonTransform {
    private CrashlyticsReportJsonTransform() {
    }

    /** Reads one JSON object into a T. */
    public interface ObjectParser<T> {
        T parse(JsonReader jsonReader) throws IOException;
    }
}
