/*
 * A text view that applies the typeface at index 0 from CustomFontTypefaceManager when it is
 * constructed. Callers can later switch to another typeface index or set the text size in scaled
 * pixels.
 */
package com.app.rehlat.fonts

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.fonts.CustomFontTypefaceManager

open class CustomFontTextView(
    context: Context
) : AppCompatTextView(context, null) {

    init {
        // Skipped in the layout editor preview, so the view there keeps the default typeface.
        if (!isInEditMode) {
            val typeface = CustomFontTypefaceManager.obtaintTypeface(
                context, 0
            )
            this.typeface = typeface
        }
    }

    open fun setCustomTypeFace(context: Context, typefaceIndex: Int) {
        val typeface = CustomFontTypefaceManager.obtaintTypeface(
            context, typefaceIndex
        )
        setTypeface(typeface)
    }

    fun setFontSize(fontSize: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
    }
}
