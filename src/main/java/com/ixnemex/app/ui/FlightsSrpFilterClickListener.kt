/*
 * Serves two roles, chosen by classId. With 0, a click only calls applyFilters on the activity.
 * With any other value, a click flips depTime.isMorning and restyles the rl_dep_morning block,
 * passing its container, label, time text and iv_morning icon to setblackForTime or
 * setColorsForTime.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R

class FlightsSrpFilterClickListener(private val activity: FlightsSrpActivity, private val classId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> activity.applyFilters()
            else -> {
                when {
                    // A set flag is cleared and its views go to setblackForTime; an unset flag is
                    // set and its views go to setColorsForTime.
                    activity.depTime.isMorning -> {
                        activity.depTime.isMorning = false
                        activity.setblackForTime(
                            activity.findViewById<View>(R.id.rl_dep_morning) as RelativeLayout,
                            activity.findViewById<View>(R.id.tv_dep_morning) as AppCompatTextView,
                            activity.findViewById<View>(R.id.tv_dep_morning_time) as AppCompatTextView,
                            activity.findViewById<View>(R.id.iv_morning) as ImageView
                        )
                    }
                    else -> {
                        activity.depTime.isMorning = true
                        activity.setColorsForTime(
                            activity.findViewById<View>(R.id.rl_dep_morning) as RelativeLayout,
                            activity.findViewById<View>(R.id.tv_dep_morning) as AppCompatTextView,
                            activity.findViewById<View>(R.id.tv_dep_morning_time) as AppCompatTextView,
                            activity.findViewById<View>(R.id.iv_morning) as ImageView
                        )
                    }
                }
            }
        }
    }
}
