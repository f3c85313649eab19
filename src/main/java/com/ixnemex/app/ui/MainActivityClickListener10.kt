/*
 * Handles clicks for four unrelated screens, choosing what to do by the classId fixed at
 * construction and casting target to match. Case 0 opens MainActivity's departure calendar at most
 * once per debounce window. Case 1 saves SelectTravellerDialog's class and passenger counts,
 * reports them, then closes the dialog. Case 2 flips the early-return arrival time filter on
 * FlightsSrpActivity, and any other value sends WebViewActivity back. A classId paired with the
 * wrong target type throws ClassCastException.
 */
package com.ixnemex.app.ui

import android.os.SystemClock
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.ixnemex.app.R
import com.ixnemex.app.dialogs.SelectTravellerDialog
import com.ixnemex.app.utils.ChildNumberPicker
import com.ixnemex.app.utils.FlightsCalendarDialog
import com.ixnemex.app.utils.InfantNumberPicker
import com.ixnemex.app.utils.NumberPicker

class MainActivityClickListener10(
    private val target: Any,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                // Taps within 1000 ms of the last accepted one are dropped: last 5000, now 5600
                // gives 600, so it returns.
                if (SystemClock.elapsedRealtime() - (target as MainActivity).mLastClickTime < 1000) {
                    return
                }
                target.mLastClickTime = SystemClock.elapsedRealtime()
                // isCalendarOpen is set before the dialog is built, so a second tap cannot open
                // another one; selectedOnWardDate must be non-null.
                if (target.isCalendarOpen.not()) {
                    target.isCalendarOpen = true

                    FlightsCalendarDialog(
                        target.mContext,
                        target.mActivity,
                        target.getCalendarSelectedDateCallback,
                        target.journeyType,
                        target.selectedOnWardDate!!,
                        target.selectedReturnDate,
                        "departureClicked",
                        target.isCalendarOpen
                    ).showingDialog(target.supportFragmentManager)
                }
            }
            1 -> {
                // The checked id is then used to look up the selected RadioButton in the dialog's
                // own view.
                val checkedRadioButtonID =
                    (target as SelectTravellerDialog).dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class)
                        .checkedRadioButtonId
                val radioButton = target.dialog!!.findViewById<RadioButton>(checkedRadioButtonID)
                // The button's text goes to the dialog, and its tag goes to preferences.
                target.classType = radioButton.text.toString()
                target.mPreferencesManager.classType = radioButton.tag.toString()
                // Each count is committed synchronously, with one write per picker.
                target.mPreferencesManager.mEditor.putInt(
                    "adult_count_final",
                    target.dialog!!.findViewById<NumberPicker>(R.id.adultNumberPicker).value
                ).commit()
                target.mPreferencesManager.mEditor.putInt(
                    "child_count_final",
                    target.dialog!!.findViewById<ChildNumberPicker>(R.id.childNumberPicker).value
                ).commit()
                target.mPreferencesManager.mEditor.putInt(
                    "infant_count_final",
                    target.dialog!!.findViewById<InfantNumberPicker>(R.id.infantNumberPicker).value
                ).commit()

                // The callback runs before dismiss, while the dialog is still showing.
                target.selectTravellerInterface.onDoneClicked(
                    target.classType,
                    target.travellerCount
                )
                target.dialog!!.dismiss()
            }
            2 -> {
                // isEarly is toggled and the same four early-return views are restyled:
                // setblackForTime when it was on, setColorsForTime when it was off.
                if ((target as FlightsSrpActivity).arrTimeReturn.isEarly) {
                    target.arrTimeReturn.isEarly = false

                    target.setblackForTime(
                        target.findViewById<RelativeLayout>(R.id.rl_arr_ret_early),
                        target.findViewById(R.id.tv_arr_ret_early),
                        target.findViewById(R.id.tv_arr_ret_early_time),
                        target.findViewById(R.id.iv_arr_ret_early)
                    )
                } else {

                    target.arrTimeReturn.isEarly = true

                    target.setColorsForTime(
                        target.findViewById<RelativeLayout>(R.id.rl_arr_ret_early),
                        target.findViewById(R.id.tv_arr_ret_early),
                        target.findViewById(R.id.tv_arr_ret_early_time),
                        target.findViewById(R.id.iv_arr_ret_early)
                    )
                }
            }
            else -> (target as WebViewActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
