// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * The measurement worker. This build has no worker thread: work runs on the caller's thread, so
 * the thread check zzg() always passes.
 */
public final class zzgb {
    public void zzg() {
    }
}
