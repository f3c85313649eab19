/*
 * Hides two unrelated background jobs behind one Runnable. With classId 0, it deletes the app set
 * ID and its last-used time from private shared preferences once the stored expiry has passed.
 * With any other classId, it turns a cached campaign referrer into an analytics event and then
 * clears the cache. The constructor only stores the target and selector, so all work happens on
 * whichever thread later calls run.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzhw;

/**
 * Runnable whose action depends on classId: 0 treats zza as a zzl, and any other value treats
 * it as a zzhw.
 */
public final class zzj implements Runnable {
    public final int classId;
    public final Object zza;

    public zzj(Object target, int classId) {
        this.classId = classId;
        this.zza = target;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0: {
                // Clears the stored app set ID once it has expired
                zzl storage = (zzl) this.zza;
                long expirationTime = storage.zza();
                // A stored value of -1 never counts as expired, so nothing is removed in that
                // case.
                if (expirationTime != -1 && System.currentTimeMillis() > expirationTime) {
                    Context context = storage.zzb;
                    // Each key is removed in its own synchronous commit, so failing to clear the
                    // ID still lets the last-used time be attempted. A failure is only logged and
                    // does not stop the task.
                    if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App " + context.getPackageName());
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " + context.getPackageName());
                    }
                }
                return;
            }
            default: {
                // Logs the cached campaign referrer, if any, and resets the cache
                com.google.android.gms.measurement.internal.zzr campaignHandler = ((zzhw) this.zza).zzb;
                campaignHandler.zza.zzaz().zzg();
                // Returning here skips both resets at the end, so the cached referrer and its time
                // stay as they were.
                if (!campaignHandler.zzd()) {
                    return;
                }
                if (!campaignHandler.zze()) {
                    String referrer = campaignHandler.zza.zzm().zzp.zza();
                    if (TextUtils.isEmpty(referrer)) {
                        campaignHandler.zza.zzay().zze.zza("Cache still valid but referrer not found");
                    } else {
                        // Stored time rounded down to the hour, minus one hour
                        long roundedTime = (campaignHandler.zza.zzm().zzq.zza() / DateUtils.HOUR_IN_MILLIS - 1) * DateUtils.HOUR_IN_MILLIS;
                        Uri parse = Uri.parse(referrer);
                        Bundle bundle = new Bundle();
                        String origin = parse.getPath();
                        // Every query parameter is copied as a string. The "_cc" put that follows
                        // overwrites any parameter of the same name.
                        for (String name : parse.getQueryParameterNames()) {
                            bundle.putString(name, parse.getQueryParameter(name));
                        }
                        bundle.putLong("_cc", roundedTime);
                        // Uri.getPath can return null, for example for an opaque URI, so "app" is
                        // used as the origin instead.
                        if (origin == null) {
                            origin = "app";
                        }
                        campaignHandler.zza.zzq().zzG(origin, "_cmp", bundle);
                    }
                    // The referrer is cleared whether or not an event was logged, so an empty one
                    // is reported only once.
                    campaignHandler.zza.zzm().zzp.zzb(null);
                } else {
                    // In this branch the referrer is cleared first, and a fixed placeholder event
                    // with count 1 is logged in place of the cached one.
                    campaignHandler.zza.zzm().zzp.zzb(null);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("source", "(not set)");
                    bundle2.putString("medium", "(not set)");
                    bundle2.putString("_cis", "intent");
                    bundle2.putLong("_cc", 1);
                    campaignHandler.zza.zzq().zzG("auto", "_cmpx", bundle2);
                }
                // Both cache branches end by zeroing the stored time.
                campaignHandler.zza.zzm().zzq.zzb(0);
                return;
            }
        }
    }
}
