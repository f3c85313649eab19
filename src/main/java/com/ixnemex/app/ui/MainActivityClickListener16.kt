/*
 * Serves one click handler to three screens: the constructor used fixes a numeric id and keeps the
 * screen, and onClick branches on that id and casts the screen back to its type. On the main
 * screen it opens the departure calendar, on the results screen it toggles the return arrival
 * afternoon time filter, and in the origin search fragment it either stacks the destination search
 * or closes the selection screen with a result.
 */
package com.ixnemex.app.ui

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R
import com.ixnemex.app.ui.fragments.FromSearchFragment
import com.ixnemex.app.ui.fragments.ToSearchFragment
import com.ixnemex.app.utils.FlightsCalendarDialog

class MainActivityClickListener16 : View.OnClickListener {

    /**
     * Set once by the constructor and never changed, so the cast in onClick always matches the
     * stored target: 0 main screen, 1 results screen, 2 origin search fragment.
     */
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

    constructor(target: FromSearchFragment) {
        classId = 2
        this.target = target
    }


    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                val mainActivity = target as MainActivity
                // Ignore repeated clicks within one second
                if (SystemClock.elapsedRealtime() - mainActivity.mLastClickTime < 1000) return
                // The time is stored only after the check passes; with a last click at 5000 ms, a
                // click at 5800 ms returns early and one at 6100 ms proceeds.
                mainActivity.mLastClickTime = SystemClock.elapsedRealtime()
                if (!mainActivity.isCalendarOpen) {
                    // The flag is set before the dialog is built, so another click that gets past
                    // the delay check still finds it true and opens no second calendar.
                    mainActivity.isCalendarOpen = true
                    // selectedOnWardDate must be non-null here, or the !! throws.
                    val calendarDialog = FlightsCalendarDialog(
                        mainActivity.mContext, mainActivity.mActivity,
                        mainActivity.getCalendarSelectedDateCallback, mainActivity.journeyType, mainActivity.selectedOnWardDate!!,
                        mainActivity.selectedReturnDate, "departureClicked", mainActivity.isCalendarOpen
                    )
                    calendarDialog.showingDialog(mainActivity.supportFragmentManager)

                }
            }
            1 -> {
                val flightsSrpActivity = target as FlightsSrpActivity
                // Each click flips isMidday; both branches pass the same four views, and only the
                // flag value and the styling method differ.
                if (flightsSrpActivity.arrTimeReturn.isMidday) {
                    flightsSrpActivity.arrTimeReturn.isMidday = false
                    flightsSrpActivity.setblackForTime(
                        flightsSrpActivity.findViewById<RelativeLayout>(R.id.rl_arr_ret_afternoon),
                        flightsSrpActivity.findViewById<AppCompatTextView>(R.id.tv_arr_ret_afternoon),
                        flightsSrpActivity.findViewById<AppCompatTextView>(R.id.tv_arr_ret_afternoon_time),
                        flightsSrpActivity.findViewById<ImageView>(R.id.iv_arr_ret_afternoon)
                    )
                } else {
                    flightsSrpActivity.arrTimeReturn.isMidday = true
                    flightsSrpActivity.setColorsForTime(
                        flightsSrpActivity.findViewById<RelativeLayout>(R.id.rl_arr_ret_afternoon),
                        flightsSrpActivity.findViewById<AppCompatTextView>(R.id.tv_arr_ret_afternoon),
                        flightsSrpActivity.findViewById<AppCompatTextView>(R.id.tv_arr_ret_afternoon_time),
                        flightsSrpActivity.findViewById<ImageView>(R.id.iv_arr_ret_afternoon)
                    )

                }
            }
            2 -> {
                val fromSearchFragment = target as FromSearchFragment
                // Throws ClassCastException if the fragment's activity is not a
                // FlightsSelectionActivity.
                val flightsSelectionActivity = fromSearchFragment.mActivity as FlightsSelectionActivity
                if (flightsSelectionActivity.isFrom) {
                    val fm = flightsSelectionActivity.supportFragmentManager
                    val fragmentTransaction = fm.beginTransaction()
                    val toSearchFragment = ToSearchFragment()
                    // With the back-stack entry, Back removes the added destination fragment; add
                    // keeps the origin fragment underneath rather than replacing it.
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(R.id.frame_city, toSearchFragment)
                    fragmentTransaction.commit()
                } else {
                    val intent = Intent()
                    flightsSelectionActivity.setResult(Activity.RESULT_OK, intent)
                    flightsSelectionActivity.finish()
                }

            }
        }

    }
}
