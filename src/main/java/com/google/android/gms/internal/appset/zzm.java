package com.google.android.gms.internal.appset;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.zza;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The result reaches taskCompletionSource only through the callback binder written into the
 * request. The reply parcel carries nothing but a possible exception.
 */
public class zzm implements RemoteCall {
    public Object zza;

    public zzm() {
    }

    public zzm(zzp gmsAppSetIdClient) {
        this.zza = gmsAppSetIdClient;
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        zzd appSetIdServiceClient = (zzd) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        zzg iAppSetIdService = (zzg) appSetIdServiceClient.getService();
        zza appSetIdServiceRequest = new zza(null, null);
        zzo appSetIdCallback = new zzo(taskCompletionSource);
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(iAppSetIdService.zzb);
        // The 1 flags the following parcelable as present, so the reader expects it before the
        // request fields.
        obtain.writeInt(1);
        appSetIdServiceRequest.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(appSetIdCallback);
        Parcel obtain2 = Parcel.obtain();
        try {
            iAppSetIdService.zza.transact(1, obtain, obtain2, 0);
            // This rethrows any exception the remote side wrote into the reply.
            obtain2.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            obtain.recycle();
            obtain2.recycle();
        }
    }
}
