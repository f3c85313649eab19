/*
 * Exercises three components under Robolectric: the app set ID store in shared preferences, which
 * drops a long-unused ID and keeps a recent one; the binder call that sends an ID request to a
 * service and completes a Task from the callback binder it passes along; and a runnable that turns
 * a cached campaign referrer into an `_cmp` or `_cmpx` event or clears it. Each test sets state
 * directly, runs the component once, and then reads back the preferences, the Task result or the
 * last "FA" log line.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.internal.appset.zzd;
import com.google.android.gms.internal.appset.zzg;
import com.google.android.gms.internal.appset.zzj;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.internal.appset.zzm;
import com.google.android.gms.internal.appset.zzo;
import com.google.android.gms.internal.appset.zzr;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzhw;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppSetTest {
    /**
     * One day in milliseconds (86,400,000). Ages are built from it: 391 days, which the store
     * clears, and 1 day, which it keeps.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    @Test
    public void anExpiredAppSetIdIsClearedAndAnUnexpiredOneKept() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("app_set_id_storage", 0);
        zzl.zza = null; // the process-wide store must be built from this test's application

        // The ID is marked as last used 391 days ago. Running the `zzj` built with 0 must then
        // remove both the ID key and the time key.
        store(prefs, "old-id", System.currentTimeMillis() - 391 * DAY);
        // The same runnable class is built here with 0 around the store. The campaign test builds
        // it with 1 around a different object.
        new zzj(new zzl(app), 0).run();
        assertFalse(prefs.contains("app_set_id"));
        assertFalse(prefs.contains("app_set_id_last_used_time"));

        // Through the client: Play services is absent here, so the local store answers.
        store(prefs, "old-id", System.currentTimeMillis() - 391 * DAY);
        // Calling getResult straight away only works if the local path has already completed the
        // task, because Task.getResult throws while a task is still pending.
        String renewed = new zzr(app).getAppSetIdInfo().getResult().getId();
        // The expired ID is not handed back; a new one is made in its place.
        assertNotEquals("old-id", renewed);

        store(prefs, "kept-id", System.currentTimeMillis() - DAY);
        // An ID last used one day ago is inside the kept window, so it is returned unchanged and
        // stays in the preferences.
        assertEquals("kept-id", new zzr(app).getAppSetIdInfo().getResult().getId());
        assertEquals("kept-id", prefs.getString("app_set_id", null));
    }

    @Test
    public void theServiceCallSendsTheRequestAndItsCallbackCompletesTheTask() throws Exception {
        // The fake service reads the request in the order the client writes it: the interface
        // token, an int that must be 1, two strings, and then the callback binder. It answers that
        // callback at once as transaction 1 with its own token, a leading int 0, the ID and the
        // scope.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                data.enforceInterface(zzg.DESCRIPTOR);
                assertEquals(1, data.readInt());
                data.readString();
                data.readString();
                IBinder callback = data.readStrongBinder();
                Parcel answer = Parcel.obtain();
                answer.writeInterfaceToken(zzo.DESCRIPTOR);
                answer.writeInt(0);
                answer.writeString("service-id");
                answer.writeInt(AppSetIdInfo.SCOPE_DEVELOPER);
                // The callback runs synchronously in this process, so the task is complete before
                // accept returns.
                callback.transact(1, answer, null, 0);
                answer.recycle();
                // Without the no-exception header, the client's reading of the reply would not see
                // a successful call.
                reply.writeNoException();
                return true;
            }
        };
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        new zzm().accept(new zzd(service), source);
        Task<AppSetIdInfo> task = source.getTask();
        assertEquals("service-id", task.getResult().getId());
        assertEquals(AppSetIdInfo.SCOPE_DEVELOPER, task.getResult().getScope());

        // An exception the service writes into the reply reaches the caller.
        Binder refusing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // writeException puts an exception header in the reply. The client's read of the
                // reply rethrows it.
                reply.writeException(new SecurityException("not allowed"));
                return true;
            }
        };
        // The SecurityException comes out of accept itself; it is not delivered through the task.
        assertThrows(SecurityException.class, () -> new zzm().accept(new zzd(refusing), new TaskCompletionSource<AppSetIdInfo>()));
    }

    @Test
    public void aCachedCampaignIsLoggedOrExpiredAndThenReset() {
        long now = System.currentTimeMillis();
        zzgi hub = new zzgi();
        // A fresh `zzgi` holds the cached referrer (`zzp`) and its stored time (`zzq`). The
        // runnable reads both and resets them.
        Runnable campaign = new zzj(new zzhw(new com.google.android.gms.measurement.internal.zzr(hub)), 1);

        // Still valid: logged as _cmp under the referrer's path, with the hour before the stored one.
        hub.zzm().zzp.zzb("https://example.com/promo?utm_source=mail&utm_medium=email");
        hub.zzm().zzq.zzb(now - TimeUnit.HOURS.toMillis(2));
        campaign.run();
        String event = lastFaLog();
        // The event origin is the path of the referrer URL, and its parameters are the URL's utm
        // query values.
        assertTrue(event, event.startsWith("Logging event: origin=/promo, name=_cmp,"));
        assertTrue(event, event.contains("utm_source=mail") && event.contains("utm_medium=email"));
        // Worked number: the stored time is truncated to whole hours and then one hour is taken
        // off. A time stored at 10:30 becomes 10:00 and is logged as 09:00, all in epoch
        // milliseconds.
        assertTrue(event, event.contains("_cc=" + ((now - TimeUnit.HOURS.toMillis(2)) / 3600000 - 1) * 3600000));
        assertNull(hub.zzm().zzp.zza());
        // Once the event is logged, the referrer is cleared and the stored time goes back to 0.
        assertEquals(0, hub.zzm().zzq.zza());

        // Valid but no referrer: only noted.
        hub.zzm().zzq.zzb(now - TimeUnit.HOURS.toMillis(2));
        campaign.run();
        assertEquals("Cache still valid but referrer not found", lastFaLog());
        // The time is reset even though no event was logged.
        assertEquals(0, hub.zzm().zzq.zza());

        // Expired: the referrer is dropped and _cmpx logged with "(not set)".
        hub.zzm().zzp.zzb("https://example.com/promo?utm_source=mail");
        // Two days old counts as expired, while two hours old did not. The cutoff therefore lies
        // somewhere between the two.
        hub.zzm().zzq.zzb(now - 2 * DAY);
        campaign.run();
        event = lastFaLog();
        assertTrue(event, event.startsWith("Logging event: origin=auto, name=_cmpx,"));
        assertTrue(event, event.contains("source=(not set)") && event.contains("medium=(not set)"));
        assertNull(hub.zzm().zzp.zza());
        assertEquals(0, hub.zzm().zzq.zza());

        // No stored time: nothing is pending, the referrer is left alone.
        hub.zzm().zzp.zzb("https://example.com/promo");
        // The stored time is still 0 from the previous step, so the run does nothing and the
        // referrer survives.
        campaign.run();
        assertEquals("https://example.com/promo", hub.zzm().zzp.zza());
    }

    private static void store(SharedPreferences prefs, String id, long lastUsed) {
        // commit writes synchronously, so the values are in place before the component under test
        // reads them.
        prefs.edit().putString("app_set_id", id).putLong("app_set_id_last_used_time", lastUsed).commit();
    }

    private static String lastFaLog() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        // Takes the newest message under the "FA" tag. If nothing was logged, the get throws
        // IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }
}
