/*
 * Routes one click handler by classId: 0 sets MainActivity to one-way, 1 hides
 * FlightBookingActivity's details panel and filter backdrop, and any other value runs
 * FlightsSrpActivity's back handling.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.ixnemex.app.R

class MainActivityClickListener1(
    private val target: AppCompatActivity,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // target must be the screen that matches classId, or the cast throws.
        when (classId) {
            0 -> (target as MainActivity).setOneway()
            1 -> {
                (target as FlightBookingActivity).findViewById<LinearLayout>(R.id.rl_details).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.GONE
            }
            else -> (target as FlightsSrpActivity).onBackPressed()
        }
    }
}
