// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.measurement;

/**
 * Holder of one group of measurement flags; zza() gives their current values.
 */
public final class zzoa {
    public static final zzoa zza = new zzoa();

    private final zzob flags = new zzob();

    public zzob zza() {
        return flags;
    }
}
