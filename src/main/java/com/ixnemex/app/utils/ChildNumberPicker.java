/*
 * Provides a compound widget for choosing a child count, built entirely in code from a decrement
 * button, a numeric text view and an increment button arranged by the layout's orientation. Each
 * button click updates the Integer `value`, redraws the text, writes the count to
 * `PreferencesManager` and then notifies the optional traveller-change listener. The upper limit
 * is shared state: the increment handler recomputes it from the stored adult and infant counts,
 * and `setValue` clamps against whatever limit was last computed.
 */
package com.ixnemex.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.rehlat.fonts.CustomFontTextView;
import com.ixnemex.app.R;

public class ChildNumberPicker extends LinearLayout {

    public LinearLayout increment;
    public LinearLayout decrement;
    public Integer value;
    public CustomFontTextView valueText;
    public Context mContext;
    public CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener;
    /**
     * Upper bound for `value`. The increment handler overwrites it on every click, and `setValue`
     * resets it to `MAXIMUM_INITIAL_COUNT` when given zero or less; until either happens it stays
     * 9.
     */
    public int MAXIMUM = 9;
    /**
     * Total seats shared by adults, children and infants; the child limit is what is left after
     * the other two are subtracted.
     */
    public int MAXIMUM_INITIAL_COUNT = 9;
    public PreferencesManager mPreferencesManager;

    public ChildNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Re-saves the stored language and makes it the JVM default locale, so that the Arabic
        // check and number formatting below use the chosen language.
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(context));
        mPreferencesManager = PreferencesManager.instance(mContext);

        // Weight 1 with MATCH_PARENT in both directions makes the buttons and the text split the
        // picker's length equally along its orientation.
        LinearLayout.LayoutParams defaultParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
        defaultParams.gravity = Gravity.CENTER;
        defaultParams.weight = 1;
        LinearLayout.LayoutParams defaultParamsVal =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getDensityPixels(context, 55), 17);
        defaultParamsVal.gravity = Gravity.CENTER;
        defaultParamsVal.weight = 1;

        decrement = new LinearLayout(context);
        decrement.setId(R.id.decrementBtn);
        decrement.setGravity(Gravity.CENTER);
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = LayoutInflater.from(mContext).inflate(R.layout.picker_decrement, null);
        decrement.addView(v);
        decrement.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Only counts above 1 step down and keep the leading "0" outside Arabic; a count
                // of 1 or less becomes 0, which is shown without the prefix (1 → formatNumber(0),
                // not "0"+formatNumber(0)).
                if (value > 1) {
                    value = value - 1;
                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                        valueText.setText(AppUtils.formatNumber(value));
                    else
                        valueText.setText("0" + AppUtils.formatNumber(value));
                } else {
                    value = 0;
                    valueText.setText(AppUtils.formatNumber(0));
                }

                // The count is stored before the listener fires, so a listener that reads
                // preferences sees the new child count.
                mPreferencesManager.setChildCount(value);

                if (addTravellersViewCallbackListener != null) {
                    addTravellersViewCallbackListener.addTravellersViewsChange();
                }

            }
        });


        // Must be set before the initial text below, which formats `value`.
        value = 0;
        final ImageView colon = new ImageView(context);
        colon.setVisibility(GONE);
        valueText = new CustomFontTextView(context);
        valueText.setCustomTypeFace(mContext, 2);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        valueText.setTextColor(Color.parseColor("#1e1c66"));
        valueText.setGravity(Gravity.CENTER);
        // Parses the view's whole text on each key event; text that is not an integer leaves
        // `value` unchanged. Returning false leaves the key event unconsumed, so normal text
        // handling continues.
        valueText.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Integer oldValue = value;
                try {
                    String userValueStr = ((EditText) v).getText().toString();
                    value = Integer.parseInt(userValueStr);
                } catch (NumberFormatException e) {
                    value = oldValue;
                }
                return false;
            }
        });
        valueText.setGravity(Gravity.CENTER);

        // Initial display of 0: Arabic shows formatNumber(0) alone, other languages prefix "0".
        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
            valueText.setText(AppUtils.formatNumber(value));
        else
            valueText.setText("0"+AppUtils.formatNumber(value));


        valueText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);

        increment = new LinearLayout(context);
        increment.setId(R.id.incrementBtn);
        increment.setGravity(Gravity.CENTER);
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = LayoutInflater.from(mContext).inflate(R.layout.picker_increment, null);
        increment.addView(v);
        increment.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Children may only take the seats left over by adults and infants
                int maxCount=MAXIMUM_INITIAL_COUNT;
                // Example: 2 adults and 1 infant give MAXIMUM = 9 - 3 = 6, so a click at 6
                // children leaves the value at 6.
                int adultCount=mPreferencesManager.getAdultCount();
                int infantCount=mPreferencesManager.getInfantCount();
                int total=adultCount+infantCount;
                MAXIMUM=maxCount-total;

                // When the limit is already reached the value and text stay as they are, but the
                // count is still stored and the listener still notified.
                if (value < MAXIMUM) {
                    value = value + 1;
                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                        valueText.setText(AppUtils.formatNumber(value));
                    else
                        valueText.setText("0" + AppUtils.formatNumber(value));

                    // Resource id 0 removes any background drawable from the text view.
                    valueText.setBackgroundResource(0);
                }

                mPreferencesManager.setChildCount(value);

                if (addTravellersViewCallbackListener != null) {
                    addTravellersViewCallbackListener.addTravellersViewsChange();
                }
            }
        });

        ImageView decColon = new ImageView(context);
        decColon.setColorFilter(Color.parseColor("#616093"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        decColon.setLayoutParams(params);
        decColon.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView incColon = new ImageView(context);
        incColon.setColorFilter(Color.parseColor("#616093"));
        LayoutParams incParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        incColon.setLayoutParams(incParams);
        incColon.setScaleType(ImageView.ScaleType.FIT_XY);

        //Add buttons and textview to ChildNumberPicker
        if (this.getOrientation() == LinearLayout.VERTICAL) {
            this.addView(increment, defaultParams);
            this.addView(valueText, defaultParams);
            this.addView(decrement, defaultParams);

        } else {
            this.addView(decrement, defaultParams);
            this.addView(decColon);
            this.addView(valueText, defaultParams);

            this.addView(increment, defaultParams);
        }
    }


    /**
     * Unboxes the Integer field.
     */
    public int getValue() {
        return value;
    }

    public void setAddTravellersChangeListener(CallBackUtils.AddTravellersViewCallbackListener callbackListener) {
        addTravellersViewCallbackListener = callbackListener;
    }

    /**
     * Clamps to the last computed MAXIMUM, so it depends on whether an increment click has already
     * run. Example: after a click set MAXIMUM to 6, setValue(8) stores 6.
     */
    public void setValue(int value) {
        if (value > MAXIMUM) {
            value = MAXIMUM;
        }
        if (value > 0) {
            this.value = value;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                valueText.setText(AppUtils.formatNumber(value));
            else
                valueText.setText("0" + AppUtils.formatNumber(value));
            mPreferencesManager.setChildCount(value);
        } else {
            // Zero or negative input also resets the limit to 9, so a later call is not clamped by
            // a stale adult/infant-based limit.
            MAXIMUM = MAXIMUM_INITIAL_COUNT;
            this.value = 0;
            valueText.setText(AppUtils.formatNumber(0));
        }
        // Runs on both branches, so preferences always end up holding the field's final value.
        mPreferencesManager.setChildCount(this.value);
    }

}
