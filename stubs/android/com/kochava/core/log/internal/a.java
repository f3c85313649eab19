// Stand-in for Kochava's core logging SDK, which no registry serves: only the members this app calls.
package com.kochava.core.log.internal;

/**
 * Class logger: a is the sink, b the SDK name and c the class name, as Application reads them.
 */
public final class a implements ClassLoggerApi {
    public final LoggerApi a;
    public final String b;
    public final String c;

    public a(LoggerApi sink, String sdkName, String className) {
        this.a = sink;
        this.b = sdkName;
        this.c = className;
    }
}
