// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.measurement;

/**
 * Values of the zznf flag group. Nothing overrides flags in this build, so each is its default.
 */
public final class zzng {
    private final long zzd = 0L;
    private final long zze = 0L;
    private final long zzg = 0L;
    private final long zzr = 0L;
    private final boolean zzE = false;

    public long zzd() {
        return zzd;
    }

    public long zze() {
        return zze;
    }

    public long zzg() {
        return zzg;
    }

    public long zzr() {
        return zzr;
    }

    public boolean zzE() {
        return zzE;
    }
}
