/*
 * Runs a flight date-picker dialog that lets the user choose an onward date, or an onward and
 * return date, on a CalendarPickerView limited to the coming year. showingDialog builds or reuses
 * the Dialog, moves the given dates forward to now if they are past, and seeds the shared dates
 * list. It wires the departure and return labels to onwardCalendar and returnCalendar, which
 * switch the picker between single and range mode. Every tap on the calendar rewrites dates
 * through pickedDates, and the labels and the Done handler read from it. returnDatesDisplaying
 * separately formats a return-label suffix into preferences.
 */
package com.ixnemex.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.ixnemex.app.R
import com.ixnemex.app.ui.MainActivityClickListener11
import com.ixnemex.app.utils.calendar.CalendarPickerView
import com.ixnemex.app.utils.calendar.CalendarPickerView.SelectionMode.RANGE
import com.ixnemex.app.utils.calendar.CalendarPickerView.SelectionMode.SINGLE
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The activity and launchedFromFlightIntegration arguments are accepted but not kept. The other
 * arguments are copied into fields by the init block at the end of the class.
 */
class FlightsCalendarDialog(mContext: Context?, activity: Activity?, calendarSelectedDateCallBack: CallBackUtils.CalendarSelectedDate, jrnyType: String?, onwardDate: Date?, returnDate: Date?, viewClicked: String?, launchedFromFlightIntegration: Boolean) {
    private var dialog: Dialog? = null
    var mContext: Context? = null
    var mPreferencesManager: PreferencesManager? = null
    var calendar_view: CalendarPickerView? = null
    var mJrnyType: String? = null
    /**
     * Guards calendar_view.init so that it runs once per instance. Later opens only change the
     * mode and selection on fluentInitializer.
     */
    private var isCalendarInitiated = false
    private var mOnWardDate  = null as Date?
    var mReturnWardDate: Date? = null
    /**
     * Shared selection, held as [onward] or [onward, return]. It is seeded by showingDialog,
     * replaced by the calendar tap callback, extended by the return-label click, and read by both
     * calendar methods.
     */
    var dates: ArrayList<Date>?  = null
    private var nextYear: Calendar? = null
    var fluentInitializer: CalendarPickerView.FluentInitializer? = null
    /**
     * Holds "departureClicked" or "returnClicked". It picks which branch of onwardCalendar runs
     * and which picker opens first.
     */
    var mViewClicked: String? = null
    var onwardDate = null as Date?
    var returnDate = null as Date?
    var mCalendarSelectedDateCallBack: CallBackUtils.CalendarSelectedDate

    @SuppressLint("ResourceAsColor")
    private fun onwardCalendar(
        selectedEndDate: Calendar,
        context: Context,
    ) {
        // The departure branch follows the journey type. Any other value, such as "returnClicked"
        // set by returnCalendar, keeps range behaviour even when the departure label is tapped.
        if ((mViewClicked as String).equals("departureClicked", ignoreCase = true)) {
            calendar_view!!.setDecorators(emptyList())
            if ((mJrnyType as String).equals(context.getString(R.string.return_date), ignoreCase = true)) {
                if (!isCalendarInitiated) {
                    isCalendarInitiated = true
                    // The picker allows today up to selectedEndDate. Each tap stores the new
                    // selection back into dates.
                    fluentInitializer = calendar_view!!.init(Date(), selectedEndDate.getTime(), { date: Date ->
                        dates = pickedDates()
                    }, mJrnyType, context.getString(R.string.onward))
                }
                fluentInitializer!!.inMode(RANGE, mJrnyType, context.getString(R.string.onward))
                fluentInitializer!!.withSelectedDates(dates)
            } else {
                if (!isCalendarInitiated) {
                    isCalendarInitiated = true
                    fluentInitializer = calendar_view!!.init(Date(), selectedEndDate.getTime(), { date: Date ->
                        dates = pickedDates()
                    }, mJrnyType, context.getString(R.string.onward))
                }
                // A one-way trip keeps only the first picked date. If dates is empty, the previous
                // mOnWardDate stays selected.
                if (dates!!.size > 0) {
                    mOnWardDate = dates!![0]
                }
                fluentInitializer!!.inMode(SINGLE, mJrnyType, context.getString(R.string.onward))
                fluentInitializer!!.withSelectedDate(mOnWardDate)
            }
        } else {
            if (!isCalendarInitiated) {
                isCalendarInitiated = true
                calendar_view!!.setDecorators(emptyList())
                fluentInitializer = calendar_view!!.init(Date(), selectedEndDate.getTime(), { date: Date ->
                    dates = pickedDates()
                }, mJrnyType, context.getString(R.string.onward))
            }
            // A range whose two ends fall on the same date is shown as a single day. For example,
            // [12 May, 12 May] selects only 12 May.
            if (dates!!.size > 1 && dates!![0] == dates!![1]) {
                fluentInitializer!!.inMode(SINGLE, mJrnyType, context.getString(R.string.onward))
                fluentInitializer!!.withSelectedDate(dates!![0])
            } else {
                fluentInitializer!!.inMode(RANGE, mJrnyType, context.getString(R.string.onward))
                fluentInitializer!!.withSelectedDates(dates)
            }
        }
        // The labels are read back from calendar_view, so this must come after withSelectedDate(s)
        // has been applied.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_dep_date)
            .setText(AppUtils.getDisplayDateHome(mContext, calendar_view!!.selectedDate))
        if ((mJrnyType as String).equals(context.getString(R.string.return_date), ignoreCase = true)) {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_arr_date)
                .setText(AppUtils.getDisplayDateHome(mContext, calendar_view!!.selectedEndDate))
        }
    }

    private fun returnCalendar(
        selectedEndDate: Calendar,
        context: Context,
    ) {
        // Switching to return is sticky. From here on onwardCalendar sees a return journey with a
        // non-departure click, and stays in range mode.
        mJrnyType = context.getString(R.string.return_date)
        mViewClicked = "returnClicked"
        calendar_view!!.setDecorators(emptyList())
        if (!isCalendarInitiated) {
            isCalendarInitiated = true
            fluentInitializer = calendar_view!!.init(Date(), selectedEndDate.getTime(), { date: Date ->
                dates = pickedDates()
            }, mJrnyType, context.getString(R.string.return_date))
        }
        fluentInitializer!!.inMode(RANGE, mJrnyType, context.getString(R.string.return_date))
        fluentInitializer!!.withSelectedDates(dates)
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_dep_date)
            .setText(AppUtils.getDisplayDateHome(mContext, calendar_view!!.selectedDate))
        // The return label is written only when the end is not before the start. Otherwise it
        // keeps its previous text.
        if (!calendar_view!!.selectedEndDate!!.before(calendar_view!!.selectedDate)) {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_arr_date)
                .setText(AppUtils.getDisplayDateHome(mContext, calendar_view!!.selectedEndDate))
        }
    }

    // What a tap leaves selected, in the form dates keeps: [onward] or [onward, return].
    private fun pickedDates(): ArrayList<Date> {
        val selected = calendar_view!!.selectedDates
        return if (selected.size > 1) arrayListOf(selected.first(), selected.last()) else ArrayList(selected)
    }

    fun returnDatesDisplaying(date: Date) {
        val systemDate = Date()
        var selectedDate = date
        // This compares exact instants, so even a date earlier today is moved. For example, today
        // 00:00 checked at 10:00 becomes tomorrow at 10:00.
        if (selectedDate.compareTo(systemDate) < 0) {
            val cal = Calendar.getInstance()
            cal.time = systemDate
            cal.add(Calendar.DATE, 1)
            selectedDate = cal.time
        }
        val onwardDateFormat = Constants.getDatetoString("yyyyMMdd", selectedDate)
        var returnDate = ""
        // For a one-way journey the stored return text is the empty string. The Arabic locale uses
        // "d MMM" and other locales use "dd MMM", after any leading '#' is dropped from the
        // yyyyMMdd text.
        if (mJrnyType.equals(mContext!!.getString(R.string.return_date), ignoreCase = true)) {
            returnDate =
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) " - " + Constants.getArabicPaymentDatetoString(
                    "d MMM", if (onwardDateFormat.toString().startsWith("#")) onwardDateFormat.toString().substring(
                        1
                    ) else onwardDateFormat.toString()
                ) else " - " + Constants.getArabicPaymentDatetoString(
                    "dd MMM", if (onwardDateFormat.toString().startsWith("#")) onwardDateFormat.toString().substring(
                        1
                    ) else onwardDateFormat.toString()
                )
        }
        mPreferencesManager!!.setReturnDate(returnDate)
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun showingDialog(manager: FragmentManager?) {
        // The Dialog and its layout are built once. Showing it again hides the existing one and
        // reconfigures it.
        if (dialog == null) {
            dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
            dialog!!.setContentView(R.layout.flights_onboard_calendar_picker)
        } else {
            dialog!!.hide()
        }
        if (dialog!!.window != null) {
            dialog!!.window!!.setLayout(AppUtils.getDeviceWidth(mContext), MATCH_PARENT)
        }
        // One year from now is the last selectable day. It is passed as selectedEndDate to every
        // init call.
        nextYear = AppUtils.arCalendar()
        nextYear!!.add(Calendar.YEAR, 1)
        val lastYear = AppUtils.arCalendar()
        lastYear.add(Calendar.YEAR, -1)
        calendar_view = dialog!!.findViewById(R.id.calendar_view)
        val mCurrentDate = Date()
        // A past onward date is replaced by the current moment.
        mOnWardDate = if (mCurrentDate.after(onwardDate)) {
            mCurrentDate
        } else {
            onwardDate
        }
        val mOnWardCal = AppUtils.arCalendar()
        if (returnDate != null) {
            if (mCurrentDate.after(returnDate)) {
                mReturnWardDate = mCurrentDate
            } else {
                mReturnWardDate = returnDate
            }
        }
        // These non-null local copies are captured by the click listeners below.
        val context = mContext!!
        val nextYear = this.nextYear!!
        // The return label looks disabled for an onward-only journey, but it stays tappable.
        if (mJrnyType!!.equals(context.getString(R.string.onward), ignoreCase = true)) {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_arr_date).setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.rounded_rectangle_grey_disabled
                )
            )
        } else {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_arr_date).setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.rounded_rectangle_grey_enable
                )
            )
        }
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_dep_date).setOnClickListener { view: View? ->
            onwardCalendar(nextYear, context)
        }
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_arr_date).setOnClickListener { view: View? ->
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_arr_date).setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.rounded_rectangle_grey_enable
                )
            )
            // Pre-select the day after the onward date as return date if it is still before the last selectable day
            if (dates!!.size > 0) {
                // Tapping return replaces the range with [onward, onward + 1 day]. The midnight
                // end limit is the day before nextYear. For example, onward 10 Mar with nextYear
                // 10 Mar next year gives [10 Mar, 11 Mar], while onward 9 Mar next year or later
                // leaves dates unchanged.
                val onwardAndReturn = ArrayList<Date>()
                val startDate = Calendar.getInstance()
                startDate.time = dates!![0]
                startDate[Calendar.HOUR_OF_DAY] = 0
                startDate[Calendar.MINUTE] = 0
                startDate[Calendar.SECOND] = 0
                startDate[Calendar.MILLISECOND] = 0
                val endCal = Calendar.getInstance()
                endCal.time = nextYear.time
                endCal.add(Calendar.DATE, -1)
                endCal[Calendar.HOUR_OF_DAY] = 0
                endCal[Calendar.MINUTE] = 0
                endCal[Calendar.SECOND] = 0
                endCal[Calendar.MILLISECOND] = 0
                if (startDate.time < endCal.time) {
                    val content = Calendar.getInstance()
                    content.time = dates!![0]
                    onwardAndReturn.add(dates!![0])
                    content.add(Calendar.DATE, 1)
                    onwardAndReturn.add(AppUtils.getDateWithoutHrsMin(content.time))
                    dates = onwardAndReturn
                }
            }
            returnCalendar(nextYear, context)
        }
        // Time has passed since the first clamp, so the onward date is clamped again before it
        // seeds dates.
        val mCurrentDate1 = Date()
        if (mCurrentDate1.after(mOnWardDate)) {
            mOnWardDate = mCurrentDate1
        }
        mOnWardCal.time = mOnWardDate
        AppUtils.getCalendarWithoutHrsMin(mOnWardCal)
        // Onward is stored stripped of its time. A return date is appended as it is, keeping its
        // time of day.
        dates = ArrayList()
        dates!!.add(mOnWardCal.time)
        if (mReturnWardDate != null) {
            val onwardCal = AppUtils.arCalendar()
            if (mCurrentDate1.after(mOnWardDate)) {
                mOnWardDate = mCurrentDate1
            }
            onwardCal.time = mOnWardDate
            val returnCal = AppUtils.arCalendar()
            if (mCurrentDate1.after(mReturnWardDate)) {
                mReturnWardDate = mCurrentDate1
            }
            returnCal.time = mReturnWardDate
            mOnWardCal.add(Calendar.DAY_OF_MONTH, ((returnCal.timeInMillis - onwardCal.timeInMillis) / DateUtils.DAY_IN_MILLIS).toInt())
            dates!!.add(mReturnWardDate!!)
        } else {
            mOnWardCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        // The picker opens in the mode that matches the label that launched the dialog.
        if ((mViewClicked as String).equals("departureClicked", ignoreCase = true)) {
            onwardCalendar(nextYear, context)
        } else {
            returnCalendar(nextYear, context)
        }
        if ((mJrnyType as String).equals("onward", ignoreCase = true)) {
        } else {
        }
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        val rView = dialog!!.findViewById<LinearLayout>(R.id.calendardialog)
        dialog!!.findViewById<View>(R.id.closeCalImageView).setOnClickListener {
        }
        // mContext must be an Activity, because of this cast. The dialog is not shown while that
        // Activity is finishing.
        if (!(mContext as Activity).isFinishing) {
            dialog!!.show()
        }
        PreferencesManager.instance(mContext)
        // Dismissing directly does not fire the cancel listener, so calendarDismiss is reported
        // once.
        dialog!!.findViewById<ImageView>(R.id.flight_back_btn).setOnClickListener {
            mCalendarSelectedDateCallBack.calendarDismiss()
            dialog!!.dismiss()
        }
        // The back key closes the dialog as its back button does.
        dialog!!.setOnCancelListener { mCalendarSelectedDateCallBack.calendarDismiss() }
        // Done hands the picked dates on (MainActivityClickListener11's calendar branch).
        dialog!!.findViewById<View>(R.id.tv_calendar_done).setOnClickListener(MainActivityClickListener11(this, 3))
    }

    /**
     * Returns the last entry's time, which is the single entry when there is one, or null when the
     * list is empty.
     */
    fun getDialogSelectedEndDate(list: List<Calendar>): Date? {
        return if (list.isNotEmpty()) list[list.size - 1].time else null
    }

    /**
     * Same rule as getDialogSelectedEndDate, applied to plain dates.
     */
    fun getDialogSelectedEndDate1(list: List<Date>): Date? {
        return if (list.isNotEmpty()) list[list.size - 1] else null
    }

    init {
        this.mContext = mContext
        mPreferencesManager = PreferencesManager.instance(mContext)
        mCalendarSelectedDateCallBack = calendarSelectedDateCallBack
        mJrnyType = jrnyType
        this.onwardDate = onwardDate
        this.returnDate = returnDate
        mViewClicked = viewClicked
    }
}
