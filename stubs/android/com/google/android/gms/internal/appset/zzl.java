// Stand-in for Google Play services' app set ID internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

/**
 * Local app set ID store, used when Play services cannot give one. The ID is a random UUID kept in
 * the "app_set_id_storage" preferences and expires ID_LIFETIME_MS after it was last used.
 */
public final class zzl implements AppSetIdClient {
    static final String PREFS = "app_set_id_storage";
    static final String KEY_ID = "app_set_id";
    static final String KEY_LAST_USED = "app_set_id_last_used_time";
    static final long ID_LIFETIME_MS = 390L * 24 * 60 * 60 * 1000;

    /** The process-wide store, set up by zzr under a lock on zzl.class. */
    public static zzl zza;

    public final Context zzb;

    public zzl(Context context) {
        this.zzb = context;
    }

    /** Expiration time in epoch milliseconds, or -1 when no last-used time is stored. */
    public long zza() {
        long lastUsed = zzb.getSharedPreferences(PREFS, 0).getLong(KEY_LAST_USED, -1L);
        return lastUsed == -1L ? -1L : lastUsed + ID_LIFETIME_MS;
    }

    /** Clears an expired ID, then returns the stored ID or a new one, marking it used now. */
    @Override
    public synchronized Task<AppSetIdInfo> getAppSetIdInfo() {
        new zzj(this, 0).run();
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        SharedPreferences prefs = zzb.getSharedPreferences(PREFS, 0);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        if (prefs.edit().putString(KEY_ID, id).putLong(KEY_LAST_USED, System.currentTimeMillis()).commit()) {
            source.setResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
        } else {
            source.setException(new IllegalStateException("Failed to store app set ID for " + zzb.getPackageName()));
        }
        return source.getTask();
    }
}
