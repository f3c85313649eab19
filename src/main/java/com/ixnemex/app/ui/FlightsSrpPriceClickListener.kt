/*
 * Serves two roles, chosen by classId. With 0, a click decides whether the price filter counts as
 * applied, copies the selected bounds into finalMin and finalMax, and then calls applyFilters.
 * With any other value, a click flips depTime.isMidday and restyles the rl_dep_afternoon block
 * through setblackForTime or setColorsForTime.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R

class FlightsSrpPriceClickListener(private val activity: FlightsSrpActivity, private val classId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                when {
                    // The filter counts as applied when either selected end differs from
                    // activity.min or activity.max. Example: bounds 100..900 with selection
                    // 100..700 give true, and selection 100..900 gives false.
                    activity.min != activity.priceValue.min || activity.max != activity.priceValue.max -> {
                        activity.priceValue.isApplied = true
                    }
                    else -> activity.priceValue.isApplied = false
                }
                // This runs even when isApplied is false, so the final bounds always follow the
                // current selection.
                activity.priceValue.finalMax = activity.priceValue.max
                activity.priceValue.finalMin = activity.priceValue.min
                // applyFilters is called only after finalMin and finalMax are assigned, so
                // anything it reads there already holds the new bounds.
                activity.applyFilters()
            }
            else -> when {
                // A set isMidday is cleared and its views go to setblackForTime; an unset one is
                // set and its views go to setColorsForTime.
                activity.depTime.isMidday -> {
                    activity.depTime.isMidday = false
                    activity.setblackForTime(
                        activity.findViewById<View>(R.id.rl_dep_afternoon) as RelativeLayout,
                        activity.findViewById<View>(R.id.tv_dep_afternoon) as AppCompatTextView,
                        activity.findViewById<View>(R.id.tv_dep_afternoon_time) as AppCompatTextView,
                        activity.findViewById<View>(R.id.iv_afternoon) as ImageView
                    )
                }
                else -> {
                    activity.depTime.isMidday = true
                    activity.setColorsForTime(
                        activity.findViewById<View>(R.id.rl_dep_afternoon) as RelativeLayout,
                        activity.findViewById<View>(R.id.tv_dep_afternoon) as AppCompatTextView,
                        activity.findViewById<View>(R.id.tv_dep_afternoon_time) as AppCompatTextView,
                        activity.findViewById<View>(R.id.iv_afternoon) as ImageView
                    )
                }
            }
        }
    }
}
