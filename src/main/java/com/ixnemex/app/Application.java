/*
 * Runs app-wide setup when the process creates the Application. It keeps the instance in a static
 * context field and reads the tracker GUID from a string resource. Then, while holding Tracker.k,
 * it either logs an error for a blank GUID or passes the context and GUID to tracker.a.
 */
package com.ixnemex.app;

import android.content.Context;
import android.util.Log;

import com.ixnemex.app.dto.AirlineFilter;
import com.ixnemex.app.dto.Airlines;
import com.ixnemex.app.dto.CurrencyBean;
import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.log.internal.a;
import com.kochava.tracker.Tracker;
import com.kochava.tracker.TrackerApi;
import com.kochava.tracker.log.internal.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Application extends android.app.Application {
    public static List<AirlineFilter> airlineFilterList;
    public static Context context;
    public HashMap<String, CurrencyBean> currencyBeanHashMap;
    public Map<String, Airlines> airlinesHashMap;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Assigned first because the GUID lookup and the tracker call below both read this static
        // field.
        context = this;
        TrackerApi trackerApi = Tracker.getInstance();
        String appGuid = context.getString(R.string.kochava_sdk_key);
        Tracker tracker = (Tracker) trackerApi;
        Objects.requireNonNull(tracker);
        synchronized (Tracker.k) {
            ClassLoggerApi classLogger = Tracker.j;
            Logger.infoDiagnostic(classLogger, "Host called API: Start With App GUID " + appGuid);
            // A null, empty or whitespace-only GUID only logs an error at Log.ERROR and skips
            // tracker.a, though the diagnostic line above has already recorded it.
            if (appGuid == null || appGuid.trim().isEmpty()) {
                a loggerImpl = (a) classLogger;
                loggerImpl.a.log(Log.ERROR, loggerImpl.b, loggerImpl.c, "startWithAppGuid failed, invalid app guid");
            } else {
                tracker.a(context, appGuid, null);
            }
        }
    }
}
