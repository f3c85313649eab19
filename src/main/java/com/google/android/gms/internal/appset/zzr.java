/*
 * Combines two app set ID sources: a Play services client and a process-wide zzl instance created
 * lazily from the application context. getAppSetIdInfo asks the Play services client first. It
 * then hands that task to a zzq continuation, which receives this object and so can reach both
 * sources.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;

public final class zzr implements AppSetIdClient {
    public final AppSetIdClient zza;
    public final AppSetIdClient zzb;

    public zzr(Context context) {
        AppSetIdClient appSetIdClient;
        zzp gmsAppSetIdClient = new zzp(context, GoogleApiAvailabilityLight.zza);
        this.zza = gmsAppSetIdClient;
        // Locking on zzl.class ensures concurrent constructors create at most one shared zzl. The
        // application context keeps it from holding a shorter-lived context.
        synchronized (zzl.class) {
            if (zzl.zza == null) {
                zzl.zza = new zzl(context.getApplicationContext());
            }
            appSetIdClient = zzl.zza;
        }
        this.zzb = appSetIdClient;
    }

    @Override // com.google.android.gms.appset.AppSetIdClient
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        return this.zza.getAppSetIdInfo().continueWithTask(new zzq(this));
    }
}
