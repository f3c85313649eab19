/*
 * Handles taps on the return-leg departure-morning row of FlightsSrpActivity. With classId 0 it
 * only calls switchStopTabs(false). Otherwise it flips depTimeReturn.isMorning and passes the four
 * dep_ret_morning views to the activity's styling method that matches the new state.
 */
package com.ixnemex.app.ui

import android.view.View
import com.ixnemex.app.R

// classId 0 switches the stop tabs, any other value toggles the return departure morning filter
class DepartureReturnMorningClickListener(private val activity : FlightsSrpActivity, private  val classId:Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(classId){
            0 ->{
                activity.switchStopTabs(false)
            }
            else ->{
                // If the flag is true before the tap, it becomes false and setblackForTime is
                // used; if it is false, it becomes true and setColorsForTime is used, so
                // consecutive taps alternate.
                if (activity.depTimeReturn.isMorning) {
                    activity.depTimeReturn.isMorning = false
                    activity.setblackForTime(
                        activity.findViewById(R.id.rl_dep_ret_morning),
                        activity.findViewById(R.id.tv_dep_ret_morning),
                        activity.findViewById(R.id.tv_dep_ret_morning_time),
                        activity.findViewById(R.id.iv_dep_ret_morning)
                    )
                } else {
                    activity.depTimeReturn.isMorning = true
                    activity.setColorsForTime(
                        activity.findViewById(R.id.rl_dep_ret_morning),
                        activity.findViewById(R.id.tv_dep_ret_morning),
                        activity.findViewById(R.id.tv_dep_ret_morning_time),
                        activity.findViewById(R.id.iv_dep_ret_morning)
                    )
                }
            }

        }
    }
}
