/*
 * Handles taps on the arrival-morning row of FlightsSrpActivity, where classId, fixed at
 * construction, picks between calling switchTimeTabs(true) and toggling arrTime.isMorning. The
 * toggle path writes the new flag first and then hands the four arr_morning views to
 * setblackForTime or setColorsForTime.
 */
package com.ixnemex.app.ui

import android.view.View
import com.ixnemex.app.R

// classId 0 switches the time tabs, any other value toggles the arrival morning filter
class ArrivalMorningClickListener(private val activity : FlightsSrpActivity, private  val classId:Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(classId){
            0 ->{
                activity.switchTimeTabs(true)
            }
            else ->{
                // A tap with isMorning true clears it and calls setblackForTime, and the next tap
                // sets it back and calls setColorsForTime.
                if (activity.arrTime.isMorning) {
                    activity.arrTime.isMorning = false
                    activity.setblackForTime(
                        activity.findViewById(R.id.rl_arr_morning),
                        activity.findViewById(R.id.tv_arr_morning),
                        activity.findViewById(R.id.tv_arr_morning_time),
                        activity.findViewById(R.id.iv_arr_morning)
                    )
                } else {
                    activity.arrTime.isMorning = true
                    activity.setColorsForTime(
                        activity.findViewById(R.id.rl_arr_morning),
                        activity.findViewById(R.id.tv_arr_morning),
                        activity.findViewById(R.id.tv_arr_morning_time),
                        activity.findViewById(R.id.iv_arr_morning)
                    )
                }
            }

        }
    }
}
