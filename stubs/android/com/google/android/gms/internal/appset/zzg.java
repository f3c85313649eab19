// Stand-in for Google Play services' app set ID internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.appset;

import android.os.IBinder;

/**
 * Proxy of the app set ID service: zza is the remote binder, zzb its interface descriptor.
 */
public class zzg {
    public static final String DESCRIPTOR = "com.google.android.gms.appset.internal.IAppSetService";

    public final IBinder zza;
    public final String zzb;

    public zzg(IBinder remote) {
        this.zza = remote;
        this.zzb = DESCRIPTOR;
    }
}
