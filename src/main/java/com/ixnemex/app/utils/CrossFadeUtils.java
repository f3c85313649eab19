/*
 * Starts a target activity with one of two transitions. crossFade hands the launch to
 * CrossFadeUtilsRunnable and then swaps in the platform fade animations.
 * makeScaleUpAnimationActivityBundle builds the intent itself: it tags it with the caller's class
 * name, applies the clearTask flags and the scale-up options, and re-applies the saved language
 * before starting.
 */
package com.ixnemex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

/**
 * Animated navigation between screens: a cross-fade into the next activity, or a scale-up from
 * the centre of the current screen.
 */
public final class CrossFadeUtils {

    private CrossFadeUtils() {
    }

    /**
     * Opens toActivityClass as CrossFadeUtilsRunnable does (extras, clearTask, finishCurrent
     * alike), the old screen fading out while the new one fades in.
     */
    public static void crossFade(Activity activity, Class toActivityClass, Bundle extras,
                                 boolean clearTask, boolean finishCurrent) {
        new CrossFadeUtilsRunnable(activity, toActivityClass, extras, clearTask, finishCurrent).run();
        // This is called after the launch because the platform applies a pending-transition
        // override to the start or finish that came just before it.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens toActivityClass with the extras and flags CrossFadeUtilsRunnable uses, scaling the new
     * screen up from the centre of the current one, and returns those activity options. A context
     * that is not an activity has no screen to scale from: the activity then opens in a new task
     * without the animation, and null is returned.
     */
    public static Bundle makeScaleUpAnimationActivityBundle(Context context, Class toActivityClass,
                                                            Bundle extras, boolean clearTask,
                                                            boolean finishCurrent) {
        Intent intent = new Intent(context, toActivityClass);
        Bundle bundle = extras != null ? extras : new Bundle();
        // Called from MainActivity, navigation_id holds com.ixnemex.app.ui.MainActivity; when
        // extras is given, the key is added to that same bundle.
        bundle.putString("navigation_id", context.getClass().getName());
        intent.putExtras(bundle);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        Bundle options = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View screen = activity.getWindow().getDecorView();
            // The new activity grows from a 0x0 rectangle at the centre, so on a 1080x1920 screen
            // it scales up from (540, 960).
            options = ActivityOptionsCompat.makeScaleUpAnimation(screen, screen.getWidth() / 2,
                    screen.getHeight() / 2, 0, 0).toBundle();
            if (finishCurrent) {
                activity.finish();
            }
        } else {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Re-applies the saved language so the started activity resolves resources in it.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
        ContextCompat.startActivity(context, intent, options);
        return options;
    }
}
