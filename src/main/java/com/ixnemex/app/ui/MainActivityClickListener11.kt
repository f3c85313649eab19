/*
 * Handles clicks by classId: 0 switches MainActivity to round trip, 1 hides
 * FlightBookingActivity's details and filter backdrop, 2 closes every filter panel on
 * FlightsSrpActivity, and any other value confirms a FlightsCalendarDialog selection. When the
 * coming_from_onboarding flag is set, confirming writes the dates straight to preferences.
 * Otherwise it hands them to the dialog's callback. In both paths the dialog is dismissed 300 ms
 * later.
 */
package com.ixnemex.app.ui

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ixnemex.app.R
import com.ixnemex.app.utils.Constants
import com.ixnemex.app.utils.FlightsCalendarDialog
import java.util.Calendar
import java.util.Date

class MainActivityClickListener11(
    private val target: Any,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId) {
            0 -> (target as MainActivity).setRoundtrip()
            1 -> {
                (target as FlightBookingActivity).findViewById<LinearLayout>(R.id.rl_details).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.GONE
            }
            // The backdrop and all five filter panels are hidden, whichever one was showing.
            2 -> {
                (target as FlightsSrpActivity).findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility =
                    View.GONE
                target.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE
            }
            else -> {
                target as FlightsCalendarDialog

                // A missing flag reads as false and takes the callback path.
                if (target.mPreferencesManager!!.mPreferences.getBoolean("coming_from_onboarding", false)) {

                    target.mPreferencesManager!!.journeyType = target.mJrnyType

                    val selectedOneWardDate = target.calendar_view!!.selectedDate
                    val selectedReturnWardDate = target.calendar_view!!.selectedDate
                    val defaultDepartureDate = Date()
                    // Departure is the later of the calendar's selected date and now, formatted as
                    // yyyyMMdd: a past selection yields today's date.
                    val departureDate = Constants.getDatetoString(
                        "yyyyMMdd",
                        if (selectedReturnWardDate < defaultDepartureDate) defaultDepartureDate else selectedReturnWardDate
                    )
                    target.mPreferencesManager!!.depDate = departureDate
                    target.mPreferencesManager!!.mEditor.putString("departure_date", departureDate)
                        .commit()

                    // The return adjustment runs only when the journey type equals the return_date
                    // string, ignoring case.
                    if (target.mJrnyType.equals(target.mContext!!.getString(R.string.return_date), ignoreCase = true)) {

                        if (target.mReturnWardDate != null) {
                            // A stored return date before the new onward date moves to one day
                            // after it: onward day 10 gives return day 11.
                            if (target.mReturnWardDate!!.before(selectedOneWardDate)) {
                                val gCalendar = Calendar.getInstance()
                                gCalendar.time = selectedOneWardDate
                                gCalendar.add(Calendar.DATE, 1)
                                val returnDateAfterAddingDays = gCalendar.time
                                target.returnDatesDisplaying(returnDateAfterAddingDays)
                                target.mReturnWardDate = gCalendar.time
                            }
                        }
                    }

                    // Afterward the return date is set again from getDialogSelectedEndDate1,
                    // replacing any value chosen above; dates and the result must be non-null.
                    val selectedEndDate = target.getDialogSelectedEndDate1(target.dates!!)
                    target.returnDatesDisplaying(selectedEndDate!!)
                    target.mReturnWardDate = target.getDialogSelectedEndDate1(target.dates!!)
                } else {
                    // The callback receives the onward date, then the end date from dates, both
                    // with mJrnyType, and finally calendarDismiss.
                    if (target.mCalendarSelectedDateCallBack != null) {
                        target.mCalendarSelectedDateCallBack!!.onWardDate(
                            target.calendar_view!!.selectedDate,
                            target.mJrnyType
                        )
                    }

                    if (target.mCalendarSelectedDateCallBack != null) {
                        target.mCalendarSelectedDateCallBack!!.returnDate(
                            target.getDialogSelectedEndDate1(target.dates!!), target.mJrnyType
                        )
                    }

                    target.mCalendarSelectedDateCallBack!!.calendarDismiss()
                }

                // Dismissal is posted 300 ms later on the current thread's looper, after the
                // writes or callbacks above.
                Handler().postDelayed({ target.dismiss() }, 300)
            }
        }
    }
}
