// Stand-in for Google Play services' app set ID internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.appset;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback binder handed to the app set ID service. Transaction 1 carries, after the interface
 * token, a status code (0 for success), the ID and its scope; it completes the task once.
 */
public class zzo extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.appset.internal.IAppSetIdCallback";

    private final TaskCompletionSource<AppSetIdInfo> source;

    public zzo(TaskCompletionSource<AppSetIdInfo> source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        String id = data.readString();
        int scope = data.readInt();
        if (status == 0) {
            source.setResult(new AppSetIdInfo(id, scope));
        } else {
            source.setException(new IllegalStateException("App set ID request failed with status " + status));
        }
        return true;
    }
}
