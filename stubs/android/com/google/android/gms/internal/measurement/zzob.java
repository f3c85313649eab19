// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.measurement;

/**
 * Values of the zzoa flag group. Nothing overrides flags in this build, so each is its default.
 */
public final class zzob {
    private final boolean zzc = false;

    public boolean zzc() {
        return zzc;
    }
}
