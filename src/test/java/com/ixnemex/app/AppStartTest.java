/*
 * Checks the launch path on a fresh install with a known ANDROID_ID. The tracker must already be
 * started when the application exists. Setting up the splash screen stores the device ID in
 * PreferencesManager, and three seconds of main-looper time later it starts MainActivity and
 * finishes itself.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.ixnemex.app.ui.MainActivity;
import com.ixnemex.app.ui.SplashActivity;
import com.ixnemex.app.utils.PreferencesManager;
import com.kochava.tracker.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStoresTheDeviceIdAndOpensTheHomeScreenAfterThreeSeconds() {
        StandIn.freshInstall();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The ID is written before the splash screen is built, because the screen reads it during
        // setup.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        assertTrue(((Tracker) Tracker.getInstance()).isStarted());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("device-42", PreferencesManager.instance(app).getAndroidDeviceID());

        // Idling advances the main looper clock by three seconds, so the delayed launch posted by
        // the splash screen runs. A shorter idle would leave no started activity to assert on.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
