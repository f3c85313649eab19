/*
 * Runs the app's start path end to end under Robolectric. The splash activity is built first and
 * the main looper advanced, and the intent the splash started is then used to build MainActivity.
 * The test waits until the home screen shows data from the StandInServer. It then walks the decor
 * view to print visible texts and draws the same view into a PNG.
 */
package com.ixnemex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.app.ui.MainActivity;
import com.ixnemex.app.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: Robolectric as the host runs the app from its launcher activity against
 * the stand-in backend, prints the texts of the screen it reaches and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        // Called before any activity is built, so the provider and the backend already exist when
        // app code first runs.
        StandIn.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper three seconds so that work the splash schedules with a
        // delay runs. If the splash starts no activity within that time, next is null.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the started intent but does not launch it, so the test builds
        // MainActivity from that intent to pass on its extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView from = main.findViewById(R.id.tv_from);
        // Text appearing in tv_from is taken as the sign that the home data has arrived.
        StandIn.waitFor("the home screen's data", () -> from.getText().length() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and a zero width or height would make
        // createBitmap throw. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped along with
     * all its children, even children that are visible themselves.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, e.g. a Button, and each non-empty text is printed on its
        // own line, indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
