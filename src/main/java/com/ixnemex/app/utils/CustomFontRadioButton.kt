package com.ixnemex.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RadioButton
import com.ixnemex.app.`R$styleable`
import com.ixnemex.app.fonts.CustomFontTypefaceManager

@SuppressLint("AppCompatCustomView")
class CustomFontRadioButton(context: Context, attrs: AttributeSet) : RadioButton(context, attrs) {

    init {
        // Skipped in the layout editor preview, so the custom typeface is only loaded at runtime.
        if (!isInEditMode) {
            val array = context.obtainStyledAttributes(attrs,
                `R$styleable`.CustomFontTextView, 0, 0)

            // index 1: typeface type, index 0: text size in sp
            val type = array.getInt(1, 0)
            val textSize = array.getInt(0, 0)
            // Both values are read before recycling. This reuses the CustomFontTextView attribute
            // set; an unset size reads 0 and keeps the theme's text size.
            array.recycle()
            typeface = CustomFontTypefaceManager
                .obtaintTypeface(context, type)
            if (textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
    }
}
