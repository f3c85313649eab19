// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * One stored long value, 0 until set.
 */
public final class zzfi {
    private volatile long value;

    public long zza() {
        return value;
    }

    public void zzb(long newValue) {
        value = newValue;
    }
}
