// Stand-in for Google Play services' app set ID internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.appset;

import android.os.DeadObjectException;
import android.os.IBinder;

/**
 * Client of the app set ID service, holding the service binder once connected.
 */
public class zzd {
    private final IBinder binder;

    public zzd(IBinder binder) {
        this.binder = binder;
    }

    /** The connected service; throws DeadObjectException when not connected. */
    public zzg getService() throws DeadObjectException {
        if (binder == null) {
            throw new DeadObjectException("App set ID service not connected");
        }
        return new zzg(binder);
    }
}
