// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * One stored string value, null until set.
 */
public final class zzfj {
    private volatile String value;

    public String zza() {
        return value;
    }

    public void zzb(String newValue) {
        value = newValue;
    }
}
