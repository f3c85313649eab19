// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * The measurement hub: worker check, stored values, log and event logger, one of each.
 */
public final class zzgi {
    private final zzgb worker = new zzgb();
    private final zzfn storage = new zzfn();
    private final zzet log = new zzet();
    private final zzic events = new zzic();

    public zzgb zzaz() {
        return worker;
    }

    public zzfn zzm() {
        return storage;
    }

    public zzet zzay() {
        return log;
    }

    public zzic zzq() {
        return events;
    }
}
