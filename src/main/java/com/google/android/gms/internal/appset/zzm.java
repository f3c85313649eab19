/*
 * Performs one binder call to the app set ID service. It builds a request with null fields, wraps
 * the task completion source in a callback binder, and sends both under transaction code 1. The
 * result reaches the task later through that callback. The reply parcel is read only for a remote
 * exception.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.zza;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public class zzm implements RemoteCall {
    public Object zza;

    public zzm() {
    }

    public zzm(zzp gmsAppSetIdClient) {
        this.zza = gmsAppSetIdClient;
    }

    @Override
    public void accept(Object client, Object completionSource) throws RemoteException {
        zzd appSetIdServiceClient = (zzd) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        zzg iAppSetIdService = (zzg) appSetIdServiceClient.getService();
        zza appSetIdServiceRequest = new zza(null, null);
        zzo appSetIdCallback = new zzo(taskCompletionSource);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(iAppSetIdService.zzb);
        // A 1 before the request body marks it as non-null, which is the usual AIDL layout for a
        // parcelable argument.
        data.writeInt(1);
        appSetIdServiceRequest.writeToParcel(data, 0);
        data.writeStrongBinder(appSetIdCallback);
        Parcel reply = Parcel.obtain();
        try {
            iAppSetIdService.zza.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
