/*
 * Loads Typeface objects from bundled asset fonts by integer index and caches each result in a
 * shared SparseArray, so each index is loaded from assets at most once per process. Callers pass a
 * Context only for asset access. Indexes 0 through 7 are accepted, and any other index throws
 * before anything is cached.
 */
package com.ixnemex.app.fonts

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray

object CustomFontTypefaceManager {
    @JvmField
    val mTypefaces: SparseArray<Typeface>

    init {
        // Initial capacity of 20 is only a sizing hint; the array grows if more keys are stored.
        mTypefaces = SparseArray<Typeface>(20)
    }

    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun obtaintTypeface(context: Context, index: Int): Typeface {
        var typeface: Typeface? = mTypefaces.get(index)
        if (typeface == null) {
            when (index) {
                0 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Thin.ttf")
                1 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-Light.ttf")
                2 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
                3 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-Medium.ttf")
                4 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-SemiBold.ttf")
                // Indexes 5 to 7 reuse the files of 2 to 4 but are cached under their own keys, so
                // they hold separate Typeface objects.
                5 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
                6 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-Medium.ttf")
                7 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-SemiBold.ttf")

                else -> throw IllegalArgumentException("Unknown `typeface` attribute value " + index)
            }
            mTypefaces.put(index, typeface)
        }
        // Never null here: either the cache held it or a branch assigned it, since the else branch
        // throws.
        return typeface!!
    }
}
