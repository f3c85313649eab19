/*
 * Runs one of three click actions on target, chosen by classId: 0 closes a Dialog, 1 flips the
 * onward early-departure slot of FlightsSrpActivity, and any other value opens the stops filter.
 * The flip changes only the working depTime, which the apply case of
 * MainActivityExternalSyntheticLambda12 later copies into the final filter.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.adapters.StopsAdapter
import android.view.View

// Shared click listener; classId selects which action runs on target.
class MainActivityExternalSyntheticLambda13(private val target: Any, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (target as Dialog).dismiss()
            1 -> (target as FlightsSrpActivity).let { activity ->
                if (activity.depTime.isEarly) {
                    activity.depTime.isEarly = false
                    activity.setblackForTime(activity.findViewById(R.id.rl_dep_early), activity.findViewById(R.id.tv_dep_early), activity.findViewById(R.id.tv_dep_early_time), activity.findViewById(R.id.iv_early))
                } else {
                    activity.depTime.isEarly = true
                    activity.setColorsForTime(activity.findViewById(R.id.rl_dep_early), activity.findViewById(R.id.tv_dep_early), activity.findViewById(R.id.tv_dep_early_time), activity.findViewById(R.id.iv_early))
                }
            }
            else -> (target as FlightsSrpActivity).let { activity ->
                activity.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE
                // Every onward stop option is deselected before either branch below runs, so both
                // the return tabs and a newly built adapter start from a list with nothing
                // selected.
                for (stopsFilter in activity.stopsOnward) {
                    stopsFilter.isSelected = false
                }
                // The comparison ignores case, so "return" or "Return" also choose the tabbed
                // return view; any other value builds a single onward list.
                if (activity.mPreferencesManager.journeySelected.equals("RETURN", ignoreCase = true)) {
                    activity.switchStopTabs(true)
                } else {
                    // A new adapter is created on each opening, replacing onWardstopsAdapter, and
                    // the RecyclerView gets a fresh vertical, non-reversed layout manager.
                    activity.onWardstopsAdapter = StopsAdapter(activity.mContext, activity.stopsOnward, activity.stopsListFinal, activity)
                    activity.findViewById<RecyclerView>(R.id.rv_onWard_tab).layoutManager = LinearLayoutManager(activity.mContext, RecyclerView.VERTICAL, false)
                    activity.findViewById<RecyclerView>(R.id.rv_onWard_tab).adapter = activity.onWardstopsAdapter
                }
            }
        }
    }
}
