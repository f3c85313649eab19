// Stand-in for Firebase Crashlytics' report model, which no served library has: only the members this app calls.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;

/**
 * JSON reading of crash reports: the app supplies its own object parsers.
 */
public final class CrashlyticsReportJsonTransform {
    /** The report encoder; nothing in this build encodes through it. */
    public static final DataEncoder CRASHLYTICS_REPORT_JSON_ENCODER = new DataEncoder() {
    };

    private CrashlyticsReportJsonTransform() {
    }

    /** Reads one JSON object into a T. */
    public interface ObjectParser<T> {
        T parse(JsonReader jsonReader) throws IOException;
    }
}
