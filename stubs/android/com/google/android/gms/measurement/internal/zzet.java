// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * The measurement log; zze is its debug channel.
 */
public final class zzet {
    public final zzer zze = new zzer(Log.DEBUG);
}
