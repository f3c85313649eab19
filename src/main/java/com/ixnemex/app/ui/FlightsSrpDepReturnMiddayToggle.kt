/*
 * Flips depTimeReturn.isMidday on each click and restyles the rl_dep_ret_afternoon block.
 * setblackForTime gets the container, label, time text and icon when the flag turns off, and
 * setColorsForTime gets them when it turns on.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R

class FlightsSrpDepReturnMiddayToggle(private val activity: FlightsSrpActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            // This flag belongs to depTimeReturn, not depTime, so it is kept apart from the
            // isMidday toggled on depTime elsewhere.
            activity.depTimeReturn.isMidday -> {
                activity.depTimeReturn.isMidday = false
                activity.setblackForTime(
                    activity.findViewById<View>(R.id.rl_dep_ret_afternoon) as RelativeLayout,
                    activity.findViewById<View>(R.id.tv_dep_ret_afternoon) as AppCompatTextView,
                    activity.findViewById<View>(R.id.tv_dep_ret_afternoon_time) as AppCompatTextView,
                    activity.findViewById<View>(R.id.iv_dep_ret_afternoon) as ImageView
                )
            }
            else -> {
                activity.depTimeReturn.isMidday = true
                activity.setColorsForTime(
                    activity.findViewById<View>(R.id.rl_dep_ret_afternoon) as RelativeLayout,
                    activity.findViewById<View>(R.id.tv_dep_ret_afternoon) as AppCompatTextView,
                    activity.findViewById<View>(R.id.tv_dep_ret_afternoon_time) as AppCompatTextView,
                    activity.findViewById<View>(R.id.iv_dep_ret_afternoon) as ImageView
                )
            }
        }
    }
}
