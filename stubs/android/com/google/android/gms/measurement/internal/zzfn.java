// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * Stored measurement values, kept in memory: zzp the cached campaign referrer, zzq its time.
 */
public final class zzfn {
    public final zzfj zzp = new zzfj();
    public final zzfi zzq = new zzfi();
}
