/*
 * Runs one of three click actions on target, chosen by classId. Case 0 closes a Dialog. Case 1
 * commits the time filter: it takes the four working time selections of FlightsSrpActivity (onward
 * and return, departure and arrival) into their final fields, turns each final selection into a
 * list of hours of the day, and then calls applyFilters, which must come only after all four lists
 * are rebuilt. Every other classId closes the filter overlay by hiding its background and all five
 * filter panels.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ixnemex.app.R

// Shared click listener; classId selects which action runs on target.
class MainActivityExternalSyntheticLambda12(private val target: Any, private val classId: Int) : View.OnClickListener {
    /**
     * target is cast inside each case, so classId 0 needs a Dialog and any other value needs a
     * FlightsSrpActivity; a mismatch throws ClassCastException when the view is clicked, not when
     * the listener is built.
     */
    override fun onClick(view: View) {
        // Only 0 and 1 have their own branches; any other classId, negative or large, takes the
        // else branch.
        when (classId) {
            0 -> (target as Dialog).dismiss()
            // The slot toggles in the other listeners write to depTime, arrTime, depTimeReturn and
            // arrTimeReturn; this case takes those working choices into the final fields through
            // copy(), and it must do so before the hour lists below, because every list reads a
            // final field, not a working one.
            1 -> (target as FlightsSrpActivity).let { activity ->
                activity.depTimefinal = activity.depTime.copy()
                activity.arrTimeFinal = activity.arrTime.copy()
                activity.depTimefinalReturn = activity.depTimeReturn.copy()
                activity.arrTimeFinalReturn = activity.arrTimeReturn.copy()
                
                // Each selected time slot adds the hours of the day it covers
                activity.appliedDepTimes = ArrayList()
                // Each slot maps to a fixed six-hour block: early 0 to 5, morning 6 to 11, midday
                // 12 to 17, night 18 to 23. For example, with only isEarly and isNight set,
                // appliedDepTimes ends as 0 to 5 followed by 18 to 23, twelve hours in ascending
                // order; with no slot set it stays empty.
                if (activity.depTimefinal.isEarly) {
                    activity.appliedDepTimes.add(0)
                    activity.appliedDepTimes.add(1)
                    activity.appliedDepTimes.add(2)
                    activity.appliedDepTimes.add(3)
                    activity.appliedDepTimes.add(4)
                    activity.appliedDepTimes.add(5)
                }
                if (activity.depTimefinal.isMorning) {
                    activity.appliedDepTimes.add(6)
                    activity.appliedDepTimes.add(7)
                    activity.appliedDepTimes.add(8)
                    activity.appliedDepTimes.add(9)
                    activity.appliedDepTimes.add(10)
                    activity.appliedDepTimes.add(11)
                }
                if (activity.depTimefinal.isMidday) {
                    activity.appliedDepTimes.add(12)
                    activity.appliedDepTimes.add(13)
                    activity.appliedDepTimes.add(14)
                    activity.appliedDepTimes.add(15)
                    activity.appliedDepTimes.add(16)
                    activity.appliedDepTimes.add(17)
                }
                if (activity.depTimefinal.isNight) {
                    activity.appliedDepTimes.add(18)
                    activity.appliedDepTimes.add(19)
                    activity.appliedDepTimes.add(20)
                    activity.appliedDepTimes.add(21)
                    activity.appliedDepTimes.add(22)
                    activity.appliedDepTimes.add(23)
                }
                
                // Each list is replaced by a new ArrayList rather than appended to, so hours from
                // an earlier apply never linger; the same four checks as for departures run here
                // against arrTimeFinal.
                activity.appliedArrTimes = ArrayList()
                if (activity.arrTimeFinal.isEarly) {
                    activity.appliedArrTimes.add(0)
                    activity.appliedArrTimes.add(1)
                    activity.appliedArrTimes.add(2)
                    activity.appliedArrTimes.add(3)
                    activity.appliedArrTimes.add(4)
                    activity.appliedArrTimes.add(5)
                }
                if (activity.arrTimeFinal.isMorning) {
                    activity.appliedArrTimes.add(6)
                    activity.appliedArrTimes.add(7)
                    activity.appliedArrTimes.add(8)
                    activity.appliedArrTimes.add(9)
                    activity.appliedArrTimes.add(10)
                    activity.appliedArrTimes.add(11)
                }
                if (activity.arrTimeFinal.isMidday) {
                    activity.appliedArrTimes.add(12)
                    activity.appliedArrTimes.add(13)
                    activity.appliedArrTimes.add(14)
                    activity.appliedArrTimes.add(15)
                    activity.appliedArrTimes.add(16)
                    activity.appliedArrTimes.add(17)
                }
                if (activity.arrTimeFinal.isNight) {
                    activity.appliedArrTimes.add(18)
                    activity.appliedArrTimes.add(19)
                    activity.appliedArrTimes.add(20)
                    activity.appliedArrTimes.add(21)
                    activity.appliedArrTimes.add(22)
                    activity.appliedArrTimes.add(23)
                }
                
                // Return-leg departures use the same slot-to-hour blocks, read from
                // depTimefinalReturn; these return lists are rebuilt on every apply whatever the
                // journey type, since nothing here checks journeySelected.
                activity.appliedDepTimesReturn = ArrayList()
                if (activity.depTimefinalReturn.isEarly) {
                    activity.appliedDepTimesReturn.add(0)
                    activity.appliedDepTimesReturn.add(1)
                    activity.appliedDepTimesReturn.add(2)
                    activity.appliedDepTimesReturn.add(3)
                    activity.appliedDepTimesReturn.add(4)
                    activity.appliedDepTimesReturn.add(5)
                }
                if (activity.depTimefinalReturn.isMorning) {
                    activity.appliedDepTimesReturn.add(6)
                    activity.appliedDepTimesReturn.add(7)
                    activity.appliedDepTimesReturn.add(8)
                    activity.appliedDepTimesReturn.add(9)
                    activity.appliedDepTimesReturn.add(10)
                    activity.appliedDepTimesReturn.add(11)
                }
                if (activity.depTimefinalReturn.isMidday) {
                    activity.appliedDepTimesReturn.add(12)
                    activity.appliedDepTimesReturn.add(13)
                    activity.appliedDepTimesReturn.add(14)
                    activity.appliedDepTimesReturn.add(15)
                    activity.appliedDepTimesReturn.add(16)
                    activity.appliedDepTimesReturn.add(17)
                }
                if (activity.depTimefinalReturn.isNight) {
                    activity.appliedDepTimesReturn.add(18)
                    activity.appliedDepTimesReturn.add(19)
                    activity.appliedDepTimesReturn.add(20)
                    activity.appliedDepTimesReturn.add(21)
                    activity.appliedDepTimesReturn.add(22)
                    activity.appliedDepTimesReturn.add(23)
                }
                
                // Return-leg arrival hours are built last; for example, only isMidday set yields
                // 12 to 17, six entries.
                activity.appliedArrTimesReturn = ArrayList()
                if (activity.arrTimeFinalReturn.isEarly) {
                    activity.appliedArrTimesReturn.add(0)
                    activity.appliedArrTimesReturn.add(1)
                    activity.appliedArrTimesReturn.add(2)
                    activity.appliedArrTimesReturn.add(3)
                    activity.appliedArrTimesReturn.add(4)
                    activity.appliedArrTimesReturn.add(5)
                }
                if (activity.arrTimeFinalReturn.isMorning) {
                    activity.appliedArrTimesReturn.add(6)
                    activity.appliedArrTimesReturn.add(7)
                    activity.appliedArrTimesReturn.add(8)
                    activity.appliedArrTimesReturn.add(9)
                    activity.appliedArrTimesReturn.add(10)
                    activity.appliedArrTimesReturn.add(11)
                }
                if (activity.arrTimeFinalReturn.isMidday) {
                    activity.appliedArrTimesReturn.add(12)
                    activity.appliedArrTimesReturn.add(13)
                    activity.appliedArrTimesReturn.add(14)
                    activity.appliedArrTimesReturn.add(15)
                    activity.appliedArrTimesReturn.add(16)
                    activity.appliedArrTimesReturn.add(17)
                }
                if (activity.arrTimeFinalReturn.isNight) {
                    activity.appliedArrTimesReturn.add(18)
                    activity.appliedArrTimesReturn.add(19)
                    activity.appliedArrTimesReturn.add(20)
                    activity.appliedArrTimesReturn.add(21)
                    activity.appliedArrTimesReturn.add(22)
                    activity.appliedArrTimesReturn.add(23)
                }
                
                // Called once, after all four final selections and all four hour lists are in
                // place, so it sees one consistent set; this case does not hide the filter panels,
                // so their visibility stays as it was.
                activity.applyFilters()
            }
            else -> (target as FlightsSrpActivity).let { activity ->
                activity.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.GONE
                // This case hides rl_filter_bg and every filter panel but does not touch depTime
                // or the other working selections, so slot toggles made without applying are not
                // reverted here.
                activity.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE
            }
        }
    }
}
