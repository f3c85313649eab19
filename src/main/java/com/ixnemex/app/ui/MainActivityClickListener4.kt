/*
 * Handles a click in one of two ways chosen by classId, casting target to the activity that branch
 * needs. Branch 0 opens the flight calendar on MainActivity at most once per second, and only
 * while no calendar is marked open. Any other value toggles the return-arrival morning slot on
 * FlightsSrpActivity.
 */
package com.ixnemex.app.ui

import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixnemex.app.R
import com.ixnemex.app.utils.FlightsCalendarDialog

class MainActivityClickListener4(private val target : AppCompatActivity , private val classId: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId){
            0 ->{
                (target as MainActivity)
                // Ignore repeated clicks within one second
                if (SystemClock.elapsedRealtime() - target.mLastClickTime < 1000) {
                    return
                }
                // Only accepted clicks update the timestamp. With clicks at 5000 ms, 5600 ms and
                // 6100 ms, the second is ignored and the third passes, because 1100 ms have gone
                // by since 5000.
                target.mLastClickTime = SystemClock.elapsedRealtime()
                if(!target.isCalendarOpen){
                    // The flag is set before the dialog is built, so the value passed to it below
                    // is always true.
                    target.isCalendarOpen = true
                    // selectedOnWardDate!! throws if no onward date is set, while the return date
                    // may be null.
                    val flightsCalendarDialog = FlightsCalendarDialog(
                        target.mContext,
                        target.mActivity,
                        target.getCalendarSelectedDateCallback,
                        target.journeyType,
                        target.selectedOnWardDate!!,
                        target.selectedReturnDate,
                        "departureClicked",
                        target.isCalendarOpen
                    )
                    flightsCalendarDialog.showingDialog(target.supportFragmentManager)
                }
            }
            else ->{
                (target as FlightsSrpActivity)
                // A selected slot becomes unselected and is restyled with setblackForTime.
                // Otherwise it becomes selected and is restyled with setColorsForTime, using the
                // same four views.
                if(target.arrTimeReturn.isMorning){
                    target.arrTimeReturn.isMorning = false
                    target.setblackForTime(
                        target.findViewById(R.id.rl_arr_ret_morning),
                        target.findViewById(R.id.tv_arr_ret_morning),
                        target.findViewById(R.id.tv_arr_ret_morning_time),
                        target.findViewById(R.id.iv_arr_ret_morning)
                    )
                }else{
                    target.arrTimeReturn.isMorning = true
                    target.setColorsForTime(
                        target.findViewById(R.id.rl_arr_ret_morning),
                        target.findViewById(R.id.tv_arr_ret_morning),
                        target.findViewById(R.id.tv_arr_ret_morning_time),
                        target.findViewById(R.id.iv_arr_ret_morning)
                    )
                }
            }
        }
    }
}
