/*
 * Flips the isEarly flag on the activity's arrTime on each click and passes the four views of the
 * rl_arr_early block (container, label, time text and icon) to setblackForTime when the flag turns
 * off, or to setColorsForTime when it turns on.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R

class FlightsSrpArrEarlyToggle(private val activity: FlightsSrpActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            // The views are looked up by id on every click, and each cast fails if an id is
            // missing or names another widget type.
            activity.arrTime.isEarly -> {
                activity.arrTime.isEarly = false
                activity.setblackForTime(
                    activity.findViewById<View>(R.id.rl_arr_early) as RelativeLayout,
                    activity.findViewById<View>(R.id.tv_arr_early) as AppCompatTextView,
                    activity.findViewById<View>(R.id.tv_arr_early_time) as AppCompatTextView,
                    activity.findViewById<View>(R.id.iv_arr_early) as ImageView
                )
            }
            else -> {
                activity.arrTime.isEarly = true
                activity.setColorsForTime(
                    activity.findViewById<View>(R.id.rl_arr_early) as RelativeLayout,
                    activity.findViewById<View>(R.id.tv_arr_early) as AppCompatTextView,
                    activity.findViewById<View>(R.id.tv_arr_early_time) as AppCompatTextView,
                    activity.findViewById<View>(R.id.iv_arr_early) as ImageView
                )
            }
        }
    }
}
