/*
 * Closes the filter panel by hiding the backdrop and the airlines, sort, stops, price and time
 * panels, then calling setTimeFilters. classId picks the behaviour. With 0, the listener also
 * resets the isSelected flag of each entry in filterAirlines so that it matches appliedAirlines,
 * which drops choices made in the panel but never applied. Any other value only hides the panels
 * and calls setTimeFilters.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ixnemex.app.R

class FlightsSrpClickListener(private val activity: FlightsSrpActivity, private val classId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                activity.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE
                activity.setTimeFilters()
                // Nothing changes when filterAirlines is empty. Example: with codes A, B and C in
                // filterAirlines and only B in appliedAirlines, only B ends up selected; an empty
                // appliedAirlines clears all three.
                when {
                    activity.filterAirlines.size != 0 -> when {
                        activity.appliedAirlines.size != 0 -> {
                            // Every entry is cleared first so that a selection missing from
                            // appliedAirlines cannot survive the matching pass below.
                            for (i in 0 until activity.filterAirlines.size) {
                                activity.filterAirlines[i].isSelected = false
                            }
                            for (j in 0 until activity.filterAirlines.size) {
                                // Matching is by equality of the entry's code with the values held
                                // in appliedAirlines.
                                if (activity.appliedAirlines.contains(activity.filterAirlines[j].code)) {
                                    activity.filterAirlines[j].isSelected = true
                                }
                            }
                        }
                        else -> for (i in 0 until activity.filterAirlines.size) {
                            activity.filterAirlines[i].isSelected = false
                        }
                    }
                }
            }
            else -> {
                // These are the same hiding steps as for classId 0, but airline selections are
                // left as they are.
                activity.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE
                activity.setTimeFilters()
            }
        }
    }
}
