/*
 * Handles taps on the arrival-afternoon row of FlightsSrpActivity, with the behaviour fixed by
 * classId at construction. For a nonzero classId each tap flips arrTime.isMidday and then restyles
 * the same four views through the activity. The flag and the styling stay in step only if nothing
 * else changes the flag between taps.
 */
package com.ixnemex.app.ui

import android.view.View
import com.ixnemex.app.R

// classId 0 switches the time tabs, any other value toggles the arrival afternoon filter
class ArrivalAfternoonClickListener(private val activity: FlightsSrpActivity,private  val classId:Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(classId){
            0 ->{
                activity.switchTimeTabs(false)
            }
            else ->{
                // The branch follows the flag before the tap: true goes to setblackForTime, false
                // goes to setColorsForTime.
                if (activity.arrTime.isMidday) {
                    activity.arrTime.isMidday = false
                    activity.setblackForTime(
                        activity.findViewById(R.id.rl_arr_afternoon),
                        activity.findViewById(R.id.tv_arr_afternoon),
                        activity.findViewById(R.id.tv_arr_afternoon_time),
                        activity.findViewById(R.id.iv_arr_afternoon)
                    )
                } else {
                    activity.arrTime.isMidday = true
                    activity.setColorsForTime(
                        activity.findViewById(R.id.rl_arr_afternoon),
                        activity.findViewById(R.id.tv_arr_afternoon),
                        activity.findViewById(R.id.tv_arr_afternoon_time),
                        activity.findViewById(R.id.iv_arr_afternoon)
                    )
                }
            }

        }
    }
}
