// Stand-in for Google Play services' app set ID API, which no served library has: only the members this app calls.
package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request sent to the app set ID service: two optional strings, written in order.
 */
public class zza implements Parcelable {
    public final String zza;
    public final String zzb;

    public zza(String first, String second) {
        this.zza = first;
        this.zzb = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zza);
        dest.writeString(zzb);
    }
}
