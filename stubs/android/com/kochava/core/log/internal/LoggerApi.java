// Stand-in for Kochava's core logging SDK, which no registry serves: only the members this app calls.
package com.kochava.core.log.internal;

/**
 * The sink behind {@link a#a}. Levels are android.util.Log priorities (4 info, 6 error).
 */
public interface LoggerApi {
    void log(int level, String sdkName, String className, Object message);
}
