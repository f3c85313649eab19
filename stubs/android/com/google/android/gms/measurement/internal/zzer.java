// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * One log channel, writing at a fixed android.util.Log priority under the "FA" tag.
 */
public final class zzer {
    private final int priority;

    public zzer(int priority) {
        this.priority = priority;
    }

    public void zza(String message) {
        Log.println(priority, "FA", message);
    }
}
