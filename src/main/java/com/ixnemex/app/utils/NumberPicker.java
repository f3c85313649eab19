/*
 * Implements a stepper for the adult passenger count, built in code from a minus cell, a number
 * label and a plus cell that share the layout equally. The current count is held in value and
 * shown in valueText. Each tap writes it to the shared PreferencesManager, whose child and infant
 * counts lower the adult ceiling so that plus taps stay within MAXIMUM_INITIAL_COUNT in total.
 * Lowering adults also lowers an attached InfantNumberPicker, and each tap ends by notifying the
 * registered AddTravellersViewCallbackListener.
 */
package com.ixnemex.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.rehlat.fonts.CustomFontTextView;
import com.ixnemex.app.R;

public class NumberPicker extends LinearLayout {

    public LinearLayout decrement;
    public CustomFontTextView valueText;
    public LinearLayout increment;
    /**
     * Boxed count behind the label; the constructor starts it at 0, after which the click handlers
     * and setValue keep it at 1 or above.
     */
    public Integer value;
    /**
     * Current adult ceiling: MAXIMUM_INITIAL_COUNT minus the stored child and infant counts,
     * computed at construction and again on each plus tap; setValue clamps against whichever value
     * was computed last.
     */
    public int MAXIMUM = 9;
    public int MAXIMUM_INITIAL_COUNT = 9;
    public PreferencesManager mPreferencesManager;
    public Context mContext;
    public CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener;
    /**
     * Assigned from outside; when present, a minus tap lowers it to the new adult count if the
     * stored infant count is higher.
     */
    public InfantNumberPicker mInfantNumberPicker;


    public void setAddTravellersChangeListener(CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener) {
        this.addTravellersViewCallbackListener = addTravellersViewCallbackListener;
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreferencesManager = PreferencesManager.instance(context);
        // Adults share the passenger limit with the already chosen children and infants
        MAXIMUM = MAXIMUM - (mPreferencesManager.getChildCount() + mPreferencesManager.getInfantCount());
        mContext = context;

        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
        // The weight of 17 passed here is replaced by 1 below, and this one params object is
        // reused for all three addView calls, so the three cells get equal shares.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 17.0f);
        params.gravity = Gravity.CENTER;
        params.weight = 1.0f;

        decrement = new LinearLayout(context);
        decrement.setId(R.id.decrementBtn);
        decrement.setGravity(Gravity.CENTER);
        LayoutInflater vi = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi = LayoutInflater.from(mContext);
        View v = vi.inflate(R.layout.picker_decrement, null);
        decrement.addView(v);

        decrement.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Floor of one adult: at 1, or at the initial 0, a tap sets 1 instead of going
                // lower.
                if (value > 1) {
                    value -= 1;
                    // Arabic shows AppUtils.formatNumber's result as is; other languages prepend
                    // "0", so a count formatted as "3" displays as "03".
                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                        valueText.setText(AppUtils.formatNumber(value));
                    } else {
                        valueText.setText("0" + AppUtils.formatNumber(value));
                    }
                } else {
                    value = 1;
                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                        valueText.setText(AppUtils.formatNumber(value));
                    } else {
                        valueText.setText("0" + AppUtils.formatNumber(value));
                    }
                }
                // Stored even when the count did not move, such as a tap while already at 1.
                mPreferencesManager.setAdultCount(value);
                // Each infant needs an adult, so cap the infants at the new adult count
                if (mPreferencesManager.getInfantCount() > value) {
                    if (mInfantNumberPicker != null) {
                        // Example: with 3 adults and 3 infants stored, a minus tap makes adults 2
                        // and calls setValue(2) on the infant picker.
                        mInfantNumberPicker.setValue(mPreferencesManager.getAdultCount());
                    }
                }
                // Fires after every tap, whether or not the count changed.
                if (addTravellersViewCallbackListener != null) {
                    addTravellersViewCallbackListener.addTravellersViewsChange();
                }
            }
        });
        try {
            // The initial 0 is shown without the leading zero because this path skips the language
            // check. The first minus tap, or a plus tap while MAXIMUM is above 0, moves it to 1.
            value = 0;
            valueText = new CustomFontTextView(context);
            valueText.setCustomTypeFace(mContext, 2);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            valueText.setTextColor(Color.parseColor("#1e1c66"));
            valueText.setGravity(Gravity.CENTER);
            valueText.setOnKeyListener(new OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Typed text replaces value when it parses as an integer, and text that does
                    // not parse keeps the previous value. Nothing is clamped or stored here, and
                    // returning false leaves the key event to the default handling.
                    int number = value;

                    try {
                        String strNum = ((EditText) v).getText().toString();
                        number = Integer.parseInt(strNum);

                    } catch (NumberFormatException e) {
                        number = value;
                    }
                    value = number;

                    return false;
                }
            });
            valueText.setGravity(Gravity.CENTER);
            valueText.setText(AppUtils.formatNumber(value));
            valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        increment = new LinearLayout(context);
        increment.setId(R.id.incrementBtn);
        increment.setGravity(Gravity.CENTER);
        LayoutInflater incrementInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        incrementInflater = LayoutInflater.from(mContext);
        View incrementView = incrementInflater.inflate(R.layout.picker_increment, null);
        increment.addView(incrementView);
        increment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recomputed on every tap so that child or infant changes made since construction
                // count. For example, 2 children and 1 infant give 9 - 3 = 6, so plus stops at 6
                // adults.
                MAXIMUM = MAXIMUM_INITIAL_COUNT;
                MAXIMUM = MAXIMUM - (mPreferencesManager.getChildCount() + mPreferencesManager.getInfantCount());
                if (value < MAXIMUM) {
                    value += 1;
                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                        valueText.setText(AppUtils.formatNumber(value));
                    } else {
                        valueText.setText("0" + AppUtils.formatNumber(value));
                    }
                }
                // Written on every tap, including taps at the ceiling.
                mPreferencesManager.setAdultCount(value);
                if (addTravellersViewCallbackListener != null) {
                    addTravellersViewCallbackListener.addTravellersViewsChange();
                }
            }
        });

        // Orientation comes from the attributes read by the superclass constructor; vertical puts
        // plus first, horizontal puts minus first.
        if (getOrientation() == LinearLayout.VERTICAL) {
            addView(increment, params);
            addView(valueText, params);
            addView(decrement, params);
        } else {
            addView(decrement, params);
            addView(valueText, params);
            addView(increment, params);
        }
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value_) {
        // Clamps to the last computed MAXIMUM, then turns anything below 2 into 1. For example, if
        // MAXIMUM is 6, setValue(12) becomes 6 and shows "06" outside Arabic.
        if (value_ > MAXIMUM) {
            value_ = MAXIMUM;
        }
        if (value_ > 1) {
            value = value_;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value_));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value_));
            }
            mPreferencesManager.setAdultCount(value_);
        } else {
            value = 1;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value));
            }
        }
    }

}
