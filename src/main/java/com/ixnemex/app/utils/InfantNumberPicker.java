/*
 * Provides a compound widget for choosing an infant count. It is built in code from a decrement
 * button, a numeric text view and an increment button placed by the layout's orientation. Clicks
 * change the Integer `value`, redraw the text with a leading "0" outside Arabic, store the count
 * through `PreferencesManager` and notify an optional listener. The increment limit is recomputed
 * from the stored adult count on each click. `setValue` clamps against the last such limit, which
 * starts at 9.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.rehlat.fonts.CustomFontTextView;
import com.ixnemex.app.R;

public class InfantNumberPicker extends LinearLayout {

    public LinearLayout	increment;
    public LinearLayout	decrement;
    public Integer value;
    public CustomFontTextView valueText;
    public Context mContext;
    public CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener;
    /**
     * Set to the stored adult count by every increment click; `setValue` clamps against it, so it
     * stays 9 until the first click.
     */
    public int MAXIMUM = 9;
    public PreferencesManager mPreferencesManager;

    public InfantNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreferencesManager=PreferencesManager.instance(context);
        this.mContext=context;
        // Re-saves the stored language and sets it as the JVM default locale before any text is
        // formatted.
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(context));
        // Weight 1 with MATCH_PARENT gives the two buttons and the value equal shares of the
        // picker's length.
        LinearLayout.LayoutParams defaultParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17);
        defaultParams.gravity=Gravity.CENTER;
        defaultParams.weight=1;
        LinearLayout.LayoutParams defaultParamsVal =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.getDensityPixels(context, 55), 17);
        defaultParamsVal.gravity=Gravity.CENTER;
        defaultParamsVal.weight=1;

        decrement = new LinearLayout(context);
        decrement.setId(R.id.decrementBtn);
        decrement.setGravity(Gravity.CENTER);
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = LayoutInflater.from(mContext).inflate(R.layout.picker_decrement, null);
        
        decrement.addView(v);
        decrement.setOnClickListener(new OnClickListener() {				
            public void onClick(View v) {		
            	// Counts above 1 step down; 1 or less becomes 0, shown as formatNumber(0) without
            	// the "0" prefix used for non-zero values outside Arabic.
            	if(value>1)
            	{
                    value = value-1;
                    if(LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                        valueText.setText(AppUtils.formatNumber(value));
                    else
            	valueText.setText("0"+AppUtils.formatNumber(value));
            	}
            	else
            	{
                    value =0;
            	valueText.setText(AppUtils.formatNumber(0));
            	}

                // Stored before the listener runs, so a listener reading preferences sees the new
                // infant count.
                mPreferencesManager.setInfantCount(value);
                
                    if (addTravellersViewCallbackListener != null){
                    	addTravellersViewCallbackListener.addTravellersViewsChange();
                    }
			}
        });

        ImageView colon = new ImageView(context);
        colon.setVisibility(GONE);

        // Initialised before the text below is formatted from it.
        value = 0;
        valueText=new CustomFontTextView(context);
        valueText.setCustomTypeFace(mContext,2);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        valueText.setTextColor(Color.parseColor("#1e1c66"));
        valueText.setGravity(Gravity.CENTER);
        // Re-parses the view's text on every key event, keeping the previous value when it is not
        // an integer; returning false lets the key event continue to normal handling.
        valueText.setOnKeyListener(new OnKeyListener() {					
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Integer oldValue = value;
                try {
                    String userValueStr = ((EditText)v).getText().toString();
                    value =  Integer.parseInt(userValueStr);
                } catch (NumberFormatException e) {
                    value = oldValue;
                }
                return false;
            }
        });
        valueText.setGravity(Gravity.CENTER);
        // Initial 0 is shown without a prefix in Arabic and with a leading "0" otherwise.
        if(LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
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

                // Infants are limited to the number of adults; nothing changes once nine travellers are selected
                MAXIMUM=mPreferencesManager.getAdultCount();
                int adultCount=mPreferencesManager.getAdultCount();
                int childCount=mPreferencesManager.getChildCount();
                int total=adultCount+childCount;
                // Sum of all three stored counts, including infants.
                int maxCount=total+mPreferencesManager.getInfantCount();

                // Only a total of exactly 9 blocks the click, and then nothing is stored or
                // notified. Example: 3 adults, 6 children, 0 infants sum to 9, so the click is
                // ignored. With 2 adults, 3 children and 1 infant the sum is 6, and 1 infant
                // becomes 2 because 1 < 2.
                if(maxCount!=9){
                    // At the adult limit the value stays, but the count is still stored and the
                    // listener notified.
                    if(value< MAXIMUM){
                        value = value+1;
                        if(LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                            valueText.setText(AppUtils.formatNumber(value));
                        else
                            valueText.setText("0"+AppUtils.formatNumber(value));
                    }

                    mPreferencesManager.setInfantCount(value);

                    if (addTravellersViewCallbackListener != null){
                        addTravellersViewCallbackListener.addTravellersViewsChange();
                    }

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
	      
        //Add buttons and textview to NumberPicker
        if(this.getOrientation() == LinearLayout.VERTICAL) {
            this.addView(increment, defaultParams);
            this.addView(valueText, defaultParams);
            this.addView(decrement, defaultParams);
        }
        else{
            this.addView(decrement, defaultParams);
            this.addView(decColon);
            this.addView(valueText, defaultParams);
            this.addView(incColon);
            this.addView(increment, defaultParams);
        }
    }


    public int getValue() {
        return value;
    }
    
    public void setAddTravellersChangeListener(CallBackUtils.AddTravellersViewCallbackListener callbackListener){
    	addTravellersViewCallbackListener = callbackListener;
    }
    /**
     * Input above the last computed MAXIMUM is clamped; before any increment click that limit is
     * 9. Example: with MAXIMUM 2, setValue(4) shows and stores 2.
     */
    public void setValue(int value){
        if(value>MAXIMUM){
            value =MAXIMUM;
        }
        if(value>0){
            this.value=value;
            if(LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                valueText.setText(AppUtils.formatNumber(value));
            else
                valueText.setText("0"+AppUtils.formatNumber(value));
            mPreferencesManager.setInfantCount(value);
        }else{
            this.value =0;
        valueText.setText(AppUtils.formatNumber(0));
        }
        // Runs on both branches, so the stored infant count always equals the field.
        mPreferencesManager.setInfantCount(this.value);
    }

}
