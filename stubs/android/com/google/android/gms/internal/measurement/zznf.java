// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.measurement;

/**
 * Holder of one group of measurement flags; zza() gives their current values.
 */
public final class zznf {
    public static final zznf zza = new zznf();

    private final zzng flags = new zzng();

    public zzng zza() {
        return flags;
    }
}
