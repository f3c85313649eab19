// Stand-in for Google Play services' app set ID internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Keeps a successful Play services answer, and otherwise asks zzr's local store.
 */
public final class zzq implements Continuation<AppSetIdInfo, Task<AppSetIdInfo>> {
    private final zzr client;

    public zzq(zzr client) {
        this.client = client;
    }

    @Override
    public Task<AppSetIdInfo> then(Task<AppSetIdInfo> task) {
        return task.isSuccessful() ? task : client.zzb.getAppSetIdInfo();
    }
}
