/*
 * Shares one click handler across three screens, an id fixed by the constructor choosing the
 * branch and the cast: the main screen closes its drawers and starts loading recent searches, the
 * results screen hides its filter background and every filter panel, and the destination search
 * fragment makes its destination field focusable and focuses it.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.drawerlayout.widget.DrawerLayout
import com.ixnemex.app.R
import com.ixnemex.app.ui.fragments.ToSearchFragment

class MainActivityClickListener17 : View.OnClickListener {

    private val classId: Int
    private val target: Any

    constructor(target: MainActivity) {
        classId = 0
        this.target = target
    }

    constructor(target: FlightsSrpActivity) {
        classId = 1
        this.target = target
    }

    constructor(target: ToSearchFragment) {
        classId = 2
        this.target = target
    }


    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                val mainActivity = target as MainActivity
                mainActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                // A new GetRecentSearches instance is created and executed on each click.
                mainActivity.GetRecentSearches(
                    mainActivity.mContext
                ).execute()
            }
            1 -> {
                val flightsSrpActivity = target as FlightsSrpActivity
                // All six views are set GONE, not INVISIBLE, so they take no layout space until
                // shown again.
                flightsSrpActivity.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility =
                    View.GONE
                flightsSrpActivity.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility =
                    View.GONE
                flightsSrpActivity.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility =
                    View.GONE
                flightsSrpActivity.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility =
                    View.GONE
                flightsSrpActivity.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility =
                    View.GONE
                flightsSrpActivity.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility =
                    View.GONE
            }
            2 -> {
                val toSearchFragment = target as ToSearchFragment
                // Focusability is set before requestFocus, which does nothing on a view that
                // cannot take focus; fromClicked is then cleared.
                toSearchFragment.parentView.findViewById<AppCompatEditText>(R.id.tv_to).isFocusable =
                    true
                toSearchFragment.parentView.findViewById<AppCompatEditText>(R.id.tv_to)
                    .requestFocus()
                toSearchFragment.fromClicked = false
            }
        }

    }
}
