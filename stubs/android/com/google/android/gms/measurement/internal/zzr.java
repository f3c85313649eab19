// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * Campaign referrer handler. A referrer is pending while its stored time (zzq) is set, and its
 * cache has expired once CACHE_LIFETIME_MS has passed since that time.
 */
public final class zzr {
    static final long CACHE_LIFETIME_MS = 24L * 60 * 60 * 1000;

    public final zzgi zza;

    public zzr(zzgi hub) {
        this.zza = hub;
    }

    /** True while a campaign time is stored. */
    public boolean zzd() {
        return zza.zzm().zzq.zza() > 0;
    }

    /** True once the stored campaign is older than the cache lifetime. */
    public boolean zze() {
        return System.currentTimeMillis() - zza.zzm().zzq.zza() > CACHE_LIFETIME_MS;
    }
}
