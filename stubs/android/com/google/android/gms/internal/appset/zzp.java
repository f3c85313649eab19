// Stand-in for Google Play services' app set ID internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Play services app set ID client. This build has no binding to the Play services app, so every
 * request fails and zzr falls back to the local store.
 */
public final class zzp implements AppSetIdClient {
    private final Context context;
    private final GoogleApiAvailabilityLight availability;

    public zzp(Context context, GoogleApiAvailabilityLight availability) {
        this.context = context;
        this.availability = availability;
    }

    @Override
    public Task<AppSetIdInfo> getAppSetIdInfo() {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        boolean installed = availability.isGooglePlayServicesAvailable(context) == GoogleApiAvailabilityLight.SUCCESS;
        source.setException(new IllegalStateException(installed
                ? "App set ID service cannot be bound in this build"
                : "Google Play services is not installed"));
        return source.getTask();
    }
}
