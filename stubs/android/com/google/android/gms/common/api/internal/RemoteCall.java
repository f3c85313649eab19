// Stand-in for Google Play services' base library, which no served library has: only the members this app calls.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

/**
 * A call made on a connected service client; the result goes to the given completion source.
 */
public interface RemoteCall<A, R> {
    void accept(A client, R completionSource) throws RemoteException;
}
