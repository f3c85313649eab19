/*
 * Runs as a deferred navigation step that opens one activity from another. It tags the outgoing
 * extras with the starting activity's class name under "navigation_id" and optionally clears the
 * task. It can finish the current activity, and it reapplies the saved app language before calling
 * `startActivity`. All behaviour comes from the five constructor arguments, which are fixed at
 * construction.
 */
package com.ixnemex.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class CrossFadeUtilsRunnable implements Runnable {
    private final Activity activity;
    private final Class targetActivityClass;
    private final Bundle extras;
    private final boolean clearTask;
    private final boolean finishCurrent;


    @Override
    public final void run() {
        // Throws immediately if the source activity or target class is null, before any intent is
        // built.
        Intrinsics.checkNotNullParameter(this.activity, "$fromActivity");
        Intrinsics.checkNotNullParameter(this.targetActivityClass, "$toActivityClass");
        Intent intent = new Intent(this.activity, this.targetActivityClass);
        Bundle bundle = this.extras;
        // A caller-supplied bundle is modified in place to carry "navigation_id"; otherwise a
        // fresh bundle carries only that key.
        if (bundle != null) {
            bundle.putString("navigation_id", this.activity.getClass().getName());
            intent.putExtras(this.extras);
        } else {
            final Bundle newBundle = new Bundle();
            newBundle.putString("navigation_id", this.activity.getClass().getName());
            intent.putExtras(newBundle);
        }
        // Starts the target in a new task and clears the existing one, so the back stack is
        // emptied.
        if (this.clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // finish() only schedules the activity's end, so the activity reference is still usable
        // for the locale and startActivity calls that follow.
        if (this.finishCurrent) {
            this.activity.finish();
        }
        LocaleHelper.setLocale(this.activity, LocaleHelper.getLanguage(this.activity));

        this.activity.startActivity(intent);
    }

    public CrossFadeUtilsRunnable(Activity activity, Class toActivityClass, Bundle extras, boolean clearTask, boolean  finishCurrent) {
        this.activity = activity;
        this.targetActivityClass = toActivityClass;
        this.extras = extras;
        this.clearTask=clearTask;
        this.finishCurrent=finishCurrent;
    }

}
