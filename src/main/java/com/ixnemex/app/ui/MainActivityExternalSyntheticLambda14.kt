/*
 * Runs one of three click actions chosen by classId: 0 closes a Dialog, 1 toggles the onward
 * night-arrival slot of FlightsSrpActivity together with its styling, and any other value calls
 * switchAirlineTabs(true).
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.view.View
import com.ixnemex.app.R

// Shared click listener; classId selects which action runs on target.
class MainActivityExternalSyntheticLambda14(private val target: Any, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (target as Dialog).dismiss()
            1 -> (target as FlightsSrpActivity).let { activity ->
                if (activity.arrTime.isNight) {
                    activity.arrTime.isNight = false
                    activity.setblackForTime(activity.findViewById(R.id.rl_arr_night), activity.findViewById(R.id.tv_arr_night), activity.findViewById(R.id.tv_arr_night_time), activity.findViewById(R.id.iv_arr_night))
                } else {
                    activity.arrTime.isNight = true
                    activity.setColorsForTime(activity.findViewById(R.id.rl_arr_night), activity.findViewById(R.id.tv_arr_night), activity.findViewById(R.id.tv_arr_night_time), activity.findViewById(R.id.iv_arr_night))
                }
            }
            else -> (target as FlightsSrpActivity).switchAirlineTabs(true)
        }
    }
}
