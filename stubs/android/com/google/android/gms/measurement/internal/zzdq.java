// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * Reads the current value of one measurement flag.
 */
public interface zzdq {
    Object zza();
}
