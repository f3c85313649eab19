// Stand-in for Kochava's Tracker SDK, which no registry serves: only the members this app calls.
package com.kochava.tracker;

import android.content.Context;

import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.log.internal.a;
import com.kochava.tracker.log.internal.Logger;

/**
 * Process-wide tracker. Starting it only records the context and app GUID; nothing is sent
 * anywhere. Callers hold {@link #k} around a check-and-start.
 */
public final class Tracker implements TrackerApi {
    /** Lock for every tracker call. */
    public static final Object k = new Object();
    /** This class's logger. */
    public static final ClassLoggerApi j = new a(Logger.INSTANCE, "KVA/Tracker", "Tracker");

    private static final Tracker INSTANCE = new Tracker();

    private Context context;
    private String appGuid;

    private Tracker() {
    }

    public static TrackerApi getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the tracker with the app GUID. A second start is ignored and logged.
     */
    public void a(Context context, String appGuid, String partnerName) {
        synchronized (k) {
            if (this.appGuid != null) {
                Logger.infoDiagnostic(j, "start ignored, already started with " + this.appGuid);
                return;
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appGuid = appGuid;
            Logger.infoDiagnostic(j, "started with app GUID " + appGuid
                    + (partnerName != null ? " for partner " + partnerName : ""));
        }
    }

    public boolean isStarted() {
        synchronized (k) {
            return appGuid != null;
        }
    }
}
