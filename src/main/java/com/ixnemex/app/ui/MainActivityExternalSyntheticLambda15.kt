/*
 * Runs one of three click actions chosen by classId: 0 closes a Dialog, 1 toggles the return-leg
 * early-departure slot of FlightsSrpActivity, and any other value calls switchAirlineTabs(false),
 * the counterpart of the true call in the night-arrival listener.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.view.View
import com.ixnemex.app.R

// Shared click listener; classId selects which action runs on target.
class MainActivityExternalSyntheticLambda15(private val target: Any, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (target as Dialog).dismiss()
            1 -> (target as FlightsSrpActivity).let { activity ->
                if (activity.depTimeReturn.isEarly) {
                    activity.depTimeReturn.isEarly = false
                    activity.setblackForTime(activity.findViewById(R.id.rl_dep_ret_early), activity.findViewById(R.id.tv_dep_ret_early), activity.findViewById(R.id.tv_dep_ret_early_time), activity.findViewById(R.id.iv_dep_ret_early))
                } else {
                    activity.depTimeReturn.isEarly = true
                    activity.setColorsForTime(activity.findViewById(R.id.rl_dep_ret_early), activity.findViewById(R.id.tv_dep_ret_early), activity.findViewById(R.id.tv_dep_ret_early_time), activity.findViewById(R.id.iv_dep_ret_early))
                }
            }
            else -> (target as FlightsSrpActivity).switchAirlineTabs(false)
        }
    }
}
