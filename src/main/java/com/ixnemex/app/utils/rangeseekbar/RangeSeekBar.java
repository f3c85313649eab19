/*
 * Adapts the library's generic bar to Double bounds. Each absolute-bound setter calls
 * setRangeValues with the new value and the other stored bound as a double. Defaults are kept only
 * for resetSelectedValues, and the listener wrapper reports values as plain Numbers together with
 * this bar. Bounds are read through a wildcard view of the library class, so they may still be
 * Integer or Float until setValuePrimAndNumberType or a setter rewrites them.
 */
package com.ixnemex.app.utils.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The price filter's two-thumb seek bar: florescu's RangeSeekBar over Double values, with
 * settable absolute bounds, default values that resetSelectedValues returns to, and a
 * non-generic change listener.
 */
public class RangeSeekBar extends org.florescu.android.rangeseekbar.RangeSeekBar<Double> {

    /** Told the selected values when the user changes them. */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }

    private Double defaultMinValue;
    private Double defaultMaxValue;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAbsoluteMinValue(Double value) {
        // With stored bounds of 100 and 900 as Integers, setAbsoluteMinValue(250.0) calls
        // setRangeValues(250.0, 900.0), and both bounds become Doubles.
        setRangeValues(value, absoluteMax().doubleValue());
    }

    public void setAbsoluteMaxValue(Double value) {
        setRangeValues(absoluteMin().doubleValue(), value);
    }

    /**
     * Re-derives the bar's primitive bounds and value type from the absolute values, taken as
     * Doubles. Bounds read from XML are Integer or Float; after this the bar reports Doubles.
     */
    public void setValuePrimAndNumberType() {
        setRangeValues(absoluteMin().doubleValue(), absoluteMax().doubleValue());
    }

    public void setDefaultMinValue(Double value) {
        defaultMinValue = value;
    }

    public void setDefaultMaxValue(Double value) {
        defaultMaxValue = value;
    }

    /** Selects the default values, or the absolute bounds where no default is set. */
    @Override
    public void resetSelectedValues() {
        // With bounds 100 to 900, defaultMinValue 300 and no defaultMaxValue, the bar selects 300
        // to 900.
        setSelectedMinValue(defaultMinValue != null ? defaultMinValue : absoluteMin().doubleValue());
        setSelectedMaxValue(defaultMaxValue != null ? defaultMaxValue : absoluteMax().doubleValue());
    }

    public void setOnRangeSeekBarChangeListener(final OnRangeSeekBarChangeListener listener) {
        if (listener == null) {
            // A null listener is passed to the library as null, replacing any listener set before.
            setOnRangeSeekBarChangeListener(
                    (org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<Double>) null);
            return;
        }
        // The values are passed on as plain Numbers, so bounds not yet turned into Doubles do
        // not fail a cast here.
        org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<Number> adapter =
                new org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
                    @Override
                    public void onRangeSeekBarValuesChanged(
                            org.florescu.android.rangeseekbar.RangeSeekBar<?> bar, Number minValue, Number maxValue) {
                        listener.onRangeSeekBarValuesChanged(RangeSeekBar.this, minValue, maxValue);
                    }
                };
        // The double cast is unchecked and only satisfies the compiler; the object registered is
        // the Number adapter above.
        setOnRangeSeekBarChangeListener(
                (org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<Double>)
                        (org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<?>) adapter);
    }

    // The bounds as stored, which before setValuePrimAndNumberType may be Integer or Float.
    private Number absoluteMin() {
        // Through the wildcard type the value comes back as a Number with no cast to Double, which
        // an Integer or Float bound would fail.
        return ((org.florescu.android.rangeseekbar.RangeSeekBar<?>) this).getAbsoluteMinValue();
    }

    private Number absoluteMax() {
        return ((org.florescu.android.rangeseekbar.RangeSeekBar<?>) this).getAbsoluteMaxValue();
    }
}
