/*
 * Pins exact outputs of static helpers in R$id: formatting a duration, decoding zig-zag integers,
 * choosing a Material corner treatment, and putting a view's elevation on its
 * MaterialShapeDrawable background.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.savedstate.R$id;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedStateHelpersTest {
    @Test
    public void formatDurationRoundsHalfAwayFromZeroIntoSixColumns() {
        // The input is in nanoseconds. 999499 is 999.499 µs and rounds down, while 999500 reaches
        // 999.5, rounds to 1000 µs and so prints as 1 ms.
        assertEquals("999 µs", R$id.formatDuration(999499));
        assertEquals("  1 ms", R$id.formatDuration(999500));
        assertEquals("999 ms", R$id.formatDuration(999499999));
        // The seconds unit is padded with a trailing space so that every unit takes two columns.
        assertEquals("  1 s ", R$id.formatDuration(999500000));
        // Halves round away from zero: 500 ns gives 1 µs and -1500 ns gives -2 µs. A minus sign
        // before three digits makes the string seven characters wide.
        assertEquals("  1 µs", R$id.formatDuration(500));
        assertEquals(" -2 µs", R$id.formatDuration(-1500));
        assertEquals("-999 µs", R$id.formatDuration(-999499));
        assertEquals(" -1 ms", R$id.formatDuration(-999500));
        assertEquals(" -1 s ", R$id.formatDuration(-999500000));
    }

    @Test
    public void zigZagDecodersAndCornerTreatments() {
        // (3 >>> 1) ^ -(3 & 1) = 1 ^ -1 = -2, while the even 4 gives 2; -1, with every bit set,
        // decodes to the minimum value.
        assertEquals(-2, R$id.zzb(3));
        assertEquals(2, R$id.zzb(4));
        assertEquals(Integer.MIN_VALUE, R$id.zzb(-1));
        assertEquals(-2L, R$id.zzc(3L));
        assertEquals(2L, R$id.zzc(4L));
        assertEquals(Long.MIN_VALUE, R$id.zzc(-1L));

        // Only 1 selects the cut treatment; 0, 2 and -1 all give the rounded one.
        assertTrue(R$id.createCornerTreatment(1) instanceof CutCornerTreatment);
        assertTrue(R$id.createCornerTreatment(0) instanceof RoundedCornerTreatment);
        assertTrue(R$id.createCornerTreatment(2) instanceof RoundedCornerTreatment);
        assertTrue(R$id.createCornerTreatment(-1) instanceof RoundedCornerTreatment);
    }

    @Test
    public void elevationHelpersUpdateAMaterialShapeBackground() {
        Context dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        FrameLayout outer = new FrameLayout(dark);
        FrameLayout inner = new FrameLayout(dark);
        View view = new View(dark);
        outer.addView(inner);
        inner.addView(view);
        outer.setElevation(2f);
        inner.setElevation(4f);

        MaterialShapeDrawable background = MaterialShapeDrawable.createWithElevationOverlay(dark);
        view.setBackground(background);
        R$id.setElevation(view, 8f);
        assertEquals(8f, background.getElevation(), 0f);

        R$id.setParentAbsoluteElevation(view, background);
        // The parent value is the sum of the ancestors' elevations, 2 + 4 = 6; the view's own 8 is
        // not included.
        assertEquals(6f, background.getParentAbsoluteElevation(), 0f);

        // No overlay: the parents' elevation is not taken.
        MaterialShapeDrawable plain = new MaterialShapeDrawable();
        R$id.setParentAbsoluteElevation(view, plain);
        assertEquals(0f, plain.getParentAbsoluteElevation(), 0f);
    }
}
