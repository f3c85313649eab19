/*
 * Checks that CustomFontTypefaceManager hands out one cached Typeface for each index from 0 to 7
 * and rejects any other index. It also checks that the custom-font text view and radio button
 * default to index 0 and the theme's size, and otherwise take the typeface and size set in code or
 * in XML attributes.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.app.rehlat.fonts.CustomFontTextView;
import com.ixnemex.app.fonts.CustomFontTypefaceManager;
import com.ixnemex.app.utils.CustomFontRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    @Test
    public void everyTypefaceIndexLoadsItsFontFileOnceAndUnknownIndexesThrow() {
        Application app = RuntimeEnvironment.getApplication();
        // Indexes 0 through 7 are all valid. Calling twice with the same index must return the
        // very same instance, not just an equal one.
        for (int i = 0; i <= 7; i++) {
            assertNotNull(CustomFontTypefaceManager.obtaintTypeface(app, i));
            assertSame(CustomFontTypefaceManager.obtaintTypeface(app, i), CustomFontTypefaceManager.obtaintTypeface(app, i));
        }
        // Different indexes must load different typefaces.
        assertNotSame(CustomFontTypefaceManager.obtaintTypeface(app, 2), CustomFontTypefaceManager.obtaintTypeface(app, 5));
        // The indexes just outside the valid range, 8 and -1, must both throw.
        assertThrows(IllegalArgumentException.class, () -> CustomFontTypefaceManager.obtaintTypeface(app, 8));
        assertThrows(IllegalArgumentException.class, () -> CustomFontTypefaceManager.obtaintTypeface(app, -1));
    }

    @Test
    public void customFontViewsTakeTheirTypefaceAndSize() {
        Application app = RuntimeEnvironment.getApplication();
        CustomFontTextView text = new CustomFontTextView(app);
        // A view built without attributes starts with typeface index 0.
        assertSame(CustomFontTypefaceManager.obtaintTypeface(app, 0), text.getTypeface());
        assertTrue(text.getTextSize() > 0);
        text.setCustomTypeFace(app, 3);
        text.setFontSize(14);
        assertSame(CustomFontTypefaceManager.obtaintTypeface(app, 3), text.getTypeface());
        // setFontSize(14) is expected to mean 14 sp, converted to pixels by the display metrics.
        assertEquals(sp(app, 14), text.getTextSize(), 0.01f);

        // The attribute values are given as strings; the radio button reads them as typeface index
        // 4 and size 16.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.typeface, "4")
                .addAttribute(R.attr.fontsize, "16")
                .build();
        CustomFontRadioButton radio = new CustomFontRadioButton(app, attrs);
        assertSame(CustomFontTypefaceManager.obtaintTypeface(app, 4), radio.getTypeface());
        assertEquals(sp(app, 16), radio.getTextSize(), 0.01f);

        CustomFontRadioButton plain = new CustomFontRadioButton(app, Robolectric.buildAttributeSet().build());
        assertSame(CustomFontTypefaceManager.obtaintTypeface(app, 0), plain.getTypeface());
        // With no fontsize attribute, the size must be exactly what a plain RadioButton gets from
        // the theme.
        assertEquals(new RadioButton(app).getTextSize(), plain.getTextSize(), 0f);   // the theme's size
    }

    /**
     * Converts sp to pixels with the app's display metrics, the same way the framework turns an sp
     * dimension into pixels.
     */
    private static float sp(Application app, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }
}
