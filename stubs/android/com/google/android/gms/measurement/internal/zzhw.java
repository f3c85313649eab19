// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * Wraps the campaign handler that zzj runs against.
 */
public final class zzhw {
    public final zzr zzb;

    public zzhw(zzr campaignHandler) {
        this.zzb = campaignHandler;
    }
}
