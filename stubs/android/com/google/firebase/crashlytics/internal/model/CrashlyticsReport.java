// Stand-in for Firebase Crashlytics' report model, which no served library has: only the members this app calls.
package com.google.firebase.crashlytics.internal.model;

import java.nio.charset.Charset;

/**
 * The crash report model, reduced to the binary image the app parses.
 */
public abstract class CrashlyticsReport {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public abstract static class Session {
        public abstract static class Event {
            public abstract static class Application {
                public abstract static class Execution {
                    /** A native library loaded in the crashed process. */
                    public abstract static class BinaryImage {
                        public abstract long getBaseAddress();

                        public abstract long getSize();

                        public abstract String getName();

                        /** Null when the report has none. */
                        public abstract String getUuid();
                    }
                }
            }
        }
    }
}
