/*
 * Flips depTime.isNight on each click and passes the rl_dep_night container, its label, its time
 * text and the iv_night icon to setblackForTime when the flag turns off, or to setColorsForTime
 * when it turns on.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R

class FlightsSrpDepNightToggle(private val activity: FlightsSrpActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            // The flag is changed before the restyle call, so the two stay paired unless other
            // code sets isNight on its own.
            activity.depTime.isNight -> {
                activity.depTime.isNight = false
                activity.setblackForTime(
                    activity.findViewById<View>(R.id.rl_dep_night) as RelativeLayout,
                    activity.findViewById<View>(R.id.tv_dep_night) as AppCompatTextView,
                    activity.findViewById<View>(R.id.tv_dep_night_time) as AppCompatTextView,
                    activity.findViewById<View>(R.id.iv_night) as ImageView
                )
            }
            else -> {
                activity.depTime.isNight = true
                activity.setColorsForTime(
                    activity.findViewById<View>(R.id.rl_dep_night) as RelativeLayout,
                    activity.findViewById<View>(R.id.tv_dep_night) as AppCompatTextView,
                    activity.findViewById<View>(R.id.tv_dep_night_time) as AppCompatTextView,
                    activity.findViewById<View>(R.id.iv_night) as ImageView
                )
            }
        }
    }
}
