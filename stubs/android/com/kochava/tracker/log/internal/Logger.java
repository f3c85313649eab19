// Stand-in for Kochava's Tracker SDK logger, which no registry serves: only the members this app calls.
package com.kochava.tracker.log.internal;

import android.util.Log;

import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.log.internal.LoggerApi;
import com.kochava.core.log.internal.a;

/**
 * Writes the SDK's log lines to android.util.Log, tagged with the SDK name.
 */
public final class Logger implements LoggerApi {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    @Override
    public void log(int level, String sdkName, String className, Object message) {
        Log.println(level, sdkName, className + ": " + message);
    }

    /**
     * Logs at info level through the class logger's own sink; other loggers go to this one.
     */
    public static void infoDiagnostic(ClassLoggerApi classLogger, Object message) {
        if (classLogger instanceof a) {
            a logger = (a) classLogger;
            logger.a.log(Log.INFO, logger.b, logger.c, message);
        } else {
            INSTANCE.log(Log.INFO, "KVA", "Tracker", message);
        }
    }
}
