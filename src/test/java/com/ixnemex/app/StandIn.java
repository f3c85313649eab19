/*
 * Gives the Robolectric tests their shared setup. A test calls start() before building any
 * activity, so the Picasso provider is registered and the StandInServer is listening on port
 * 18089. A test may call freshInstall() before touching the app so that its singletons are
 * rebuilt. It then uses waitFor() to let posted main-thread work and network replies run, and
 * offMain() for calls that must run off the test's thread.
 */
package com.ixnemex.app;

import static org.junit.Assert.fail;

import com.ixnemex.app.utils.PreferencesManager;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test host helpers: the stand-in backend on the port the app's URLs name, and waits on the main looper. */
public final class StandIn {
    private StandIn() {
    }

    /** Also does the host's part of the app start that Robolectric leaves out: the AAR's provider. */
    public static StandInServer start() {
        // The authority is the application id followed by the library's suffix, which is the form
        // the merged manifest gives this provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixnemex.app.com.squareup.picasso");
        return StandInServer.start(18089);
    }

    /** The app keeps its preferences and database in process-wide singletons: a test that needs a fresh
     * install drops them, so they are built again on its own application. */
    public static void freshInstall() {
        // Must run before the test first touches preferences or the database, because only these
        // references are cleared and objects already handed out keep pointing at the old
        // instances.
        PreferencesManager.sInstance = null;
        DatabaseClient.mInstance = null;
    }

    /** Runs the main looper until the condition holds, while network replies arrive. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The 15-second wall-clock deadline makes a condition that never holds fail the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs everything already posted, including callbacks for replies that
            // arrived since the last pass, and only then is the condition checked.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the server and network threads time to make progress
                // between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is kept as the thread's flag and the loop goes on. Every later
                // sleep then throws at once, so the wait spins without pausing until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // fail throws an AssertionError, e.g. "timed out waiting for the home screen's data".
        fail("timed out waiting for " + what);
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        // Blocks until the call ends. An exception thrown by the call reaches the test wrapped in
        // an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
