/*
 * Serves two unrelated click targets, chosen by classId: the return-leg departure-night row of
 * FlightsSrpActivity, or closing a SelectTravellerDialog. Because target is typed Any, the caller
 * must pair classId 0 with a FlightsSrpActivity and any other classId with a
 * SelectTravellerDialog. A mismatch throws ClassCastException on the first tap.
 */
package com.ixnemex.app.ui

import android.view.View
import com.ixnemex.app.R
import com.ixnemex.app.dialogs.SelectTravellerDialog

// classId 0 toggles the return departure night filter, any other value dismisses the traveller dialog
class DepartureReturnNightClickListener(private val target : Any, private  val classId:Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(classId){
            0 ->{
                val activity = target as FlightsSrpActivity
                // Flips depTimeReturn.isNight and restyles the four dep_ret_night views to match
                // the new value.
                if (activity.depTimeReturn.isNight) {
                    activity.depTimeReturn.isNight = false
                    activity.setblackForTime(
                        activity.findViewById(R.id.rl_dep_ret_night),
                        activity.findViewById(R.id.tv_dep_ret_night),
                        activity.findViewById(R.id.tv_dep_ret_night_time),
                        activity.findViewById(R.id.iv_dep_ret_night)
                    )
                } else {
                    activity.depTimeReturn.isNight = true
                    activity.setColorsForTime(
                        activity.findViewById(R.id.rl_dep_ret_night),
                        activity.findViewById(R.id.tv_dep_ret_night),
                        activity.findViewById(R.id.tv_dep_ret_night_time),
                        activity.findViewById(R.id.iv_dep_ret_night)
                    )
                }
            }
            else ->{
                val travellerDialog = target as SelectTravellerDialog
                // The !! throws NullPointerException if the dialog property is null at the moment
                // of the tap.
                travellerDialog.dialog!!.dismiss()
            }

        }
    }
}
