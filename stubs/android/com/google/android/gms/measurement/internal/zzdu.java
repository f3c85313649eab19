// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * Holds the shared zzdt token.
 */
public final class zzdu {
    public static final zzdt zza = new zzdt();

    private zzdu() {
    }
}
