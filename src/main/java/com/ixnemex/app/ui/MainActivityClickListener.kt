/*
 * Handles clicks for two screens, chosen by classId: with 0 it checks the MainActivity flight
 * search form and, if every check passes and the device is online, logs a search event and opens
 * FlightsSrpActivity; any other value hides the filter overlays of FlightsSrpActivity. The host is
 * cast to the activity that matches classId, so a caller must pair them or the cast throws
 * ClassCastException. The search path reads dates from the departure and arrival view tags and
 * stores them in the host's PreferencesManager. logSearchEvent then reads those values back, along
 * with the journey type, airport codes, passenger counts and class.
 */
package com.ixnemex.app.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixnemex.app.R
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.Constants
import com.ixnemex.app.utils.CrossFadeUtilsRunnable
import com.ixnemex.app.utils.FireBaseAnalyticsTracker
import com.ixnemex.app.utils.OkButtonListener
import com.ixnemex.app.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

// classId 0: flight search button in MainActivity; otherwise: closes the filter panels in FlightsSrpActivity
class MainActivityClickListener(
    private val host: AppCompatActivity,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                val act = host as MainActivity
                // The button is disabled before any check, so the runnable posted next stays
                // queued even when a check returns early.
                act.findViewById<TextView>(R.id.tv_search_flights).isEnabled = false
                val mHandler = Handler()
                mHandler.postDelayed(MainActivityRunnable(act, 0), 1000)
                // The flag starts true and any failed check clears it; it is read only at the end,
                // so later checks still run and may show their own messages after an earlier
                // failure.
                var checkToFrom = true
                // The departure date comes from the view's tag, not its text; the tag must be set,
                // since toString() on a null tag throws NullPointerException.
                act.mPreferencesManager.depDate = act.findViewById<TextView>(R.id.tv_departure).tag.toString()
                // For a RETURN trip, matched ignoring case, the arrival tag becomes the return
                // date; for other journey types the stored returnDate is left unchanged.
                if (act.findViewById<TextView>(R.id.tv_arrival).tag != null && act.findViewById<TextView>(R.id.tv_arrival).tag.toString().isNotEmpty()) {
                    if (act.mPreferencesManager.journeyType.equals("RETURN", true)) {
                        act.mPreferencesManager.returnDate = act.findViewById<TextView>(R.id.tv_arrival).tag.toString()
                    }
                } else {
                    // A RETURN trip with no arrival tag stops here with a toast, before the city
                    // checks run.
                    if (act.mPreferencesManager.journeyType.equals("RETURN", true)) {
                        Toast.makeText(act.mContext, act.mContext.getString(R.string.please_select_arrival_date), Toast.LENGTH_LONG).show()
                        return
                    }
                }

                // Cities pass only when both are non-empty and differ ignoring case, so "DEL" and
                // "del" fail as the same city.
                if ((act.findViewById<TextView>(R.id.tv_from)!=null && act.findViewById<TextView>(R.id.tv_to) != null) &&(!act.findViewById<TextView>(R.id.tv_from).text.toString().equals(act.findViewById<TextView>(R.id.tv_to).text.toString(), true) &&
                            !act.findViewById<TextView>(R.id.tv_from).text.equals("") &&
                            !act.findViewById<TextView>(R.id.tv_to).text.equals("")
                            )) {
                    checkToFrom = true
                } else {
                    // Each empty city field gets its hint tinted with error_color, whichever
                    // dialog is shown below.
                    if (act.findViewById<TextView>(R.id.tv_from).text.equals("")) {
                        act.findViewById<TextView>(R.id.tv_from).setHintTextColor(
                            ContextCompat.getColor(act.mContext, R.color.error_color))
                    }
                    if (act.findViewById<TextView>(R.id.tv_to).text.equals("")) {
                        act.findViewById<TextView>(R.id.tv_to).setHintTextColor(
                            ContextCompat.getColor(act.mContext, R.color.error_color))
                    }

                    // Only one message is shown: when both cities are empty, a dialog built from
                    // fromcitytocitydialog asks for the destination city; otherwise the first
                    // matching branch below chooses the message.
                    if (act.findViewById<TextView>(R.id.tv_to).text.equals("") && act.findViewById<TextView>(R.id.tv_from).text.equals("")) {
                        val message: String? = act.mContext.getString(R.string.enter_tocity)
                        val mDialog = Dialog(act.mContext, R.style.Theme_CustomDialog_dialog)
                        mDialog.setContentView(R.layout.fromcitytocitydialog)
                        if (mDialog.isShowing) { mDialog.dismiss() }
                        mDialog.findViewById<View>(R.id.okBtn).setOnClickListener(
                            OkButtonListener(mDialog)
                        )
                        mDialog.findViewById<TextView>(R.id.networkErrormsgTextview).apply {
                            if (message != null) { setText(message) } else {setText(act.mContext.getString(R.string.check_your_network_connection)) }
                        }
                        // The dialog is shown only while the host activity is not finishing, so no
                        // window is attached to an activity that is closing.
                        if (!mDialog.isShowing) { if (!(act.mContext as Activity).isFinishing) { mDialog.show() } }
                    } else if (act.findViewById<TextView>(R.id.tv_from).text == null) {
                        // Each branch hides the someThingWentWrong view in the dialog that
                        // AppUtils.displayDialog returns.
                        AppUtils.displayDialog(act.mContext,
                            act.mContext.getString(R.string.enter_fromcity)).findViewById<View>(
                            R.id.someThingWentWrong).visibility = View.GONE
                    } else if (act.findViewById<TextView>(R.id.tv_to).text == null) {
                        AppUtils.displayDialog(
                            act.mContext,
                            act.mContext.getString(R.string.enter_tocity)
                        ).findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
                    } else if (act.findViewById<TextView>(R.id.tv_from).text.equals("")) {
                        AppUtils.displayDialog(
                            act.mContext,
                            act.mContext.getString(R.string.enter_fromcity)
                        ).findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
                    } else if (act.findViewById<TextView>(R.id.tv_to).text != null &&
                        !act.findViewById<TextView>(R.id.tv_to).text.equals("")) {
                        // This is reached when both cities are non-empty, so the only failure left
                        // is the same city on both sides, matched ignoring case.
                        if (act.findViewById<TextView>(R.id.tv_from).text.toString().equals(
                                act.findViewById<TextView>(R.id.tv_to).text.toString(),
                                true
                            )
                        ) {
                            AppUtils.displayDialog(
                                act.mContext,
                                act.mContext.getString(R.string.enter_same_from_to_city)
                            ).findViewById<View>(
                                R.id.someThingWentWrong
                            ).visibility = View.GONE
                        }
                    } else {
                        // This is reached when only the destination city is empty.
                        AppUtils.displayDialog(
                            act.mContext,
                            act.mContext.getString(R.string.enter_tocity)
                        ).findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
                    }
                    // Any path into this block fails the search, whichever dialog was shown.
                    checkToFrom = false
                }

                // An empty departure date blocks the search without any message.
                if (act.mPreferencesManager.depDate == null ||
                    act.mPreferencesManager.depDate.isEmpty()) {
                    checkToFrom = false
                }
                // This match is case-sensitive, so a journey type stored as "return" skips these
                // checks.
                if (act.mPreferencesManager.journeyType.equals("RETURN")) {
                    if (act.findViewById<TextView>(R.id.tv_arrival).tag == null ||
                        act.findViewById<TextView>(R.id.tv_arrival).tag.toString().isEmpty()) {
                        checkToFrom = false
                        Toast.makeText(act.mContext, "Please select Return date", Toast.LENGTH_LONG).show()
                    }
                    if (act.mPreferencesManager.returnDate == null ||
                        act.mPreferencesManager.returnDate?.isEmpty() == true) {
                        checkToFrom = false
                        Toast.makeText(act.mContext, "Please select Return date", Toast.LENGTH_LONG).show()
                    }
                }
                if (checkToFrom) {
                    // Connectivity is checked only after every check has passed; when offline, a
                    // network dialog is shown and nothing is logged.
                    if (AppUtils.isOnline(act.mContext)) {
                        val bundle = Bundle()
                        // The cast throws ClassCastException if the partners list type does not
                        // implement Serializable.
                        bundle.putSerializable("Partners", act.partnersList as Serializable)
                        // The analytics event is logged before the next screen is scheduled.
                        logSearchEvent(act.firebaseAnalytics, act.mPreferencesManager)
                        try {
                            val mHandler = Handler()
                            // FlightsSrpActivity is opened 50 ms later through
                            // CrossFadeUtilsRunnable with the bundle and two false flags; the
                            // try/catch covers only the posting, not the runnable's own run.
                            mHandler.postDelayed(
                                CrossFadeUtilsRunnable(
                                    act.mActivity,
                                    FlightsSrpActivity::class.java, bundle, false, false
                                ), 50
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        AppUtils.displayDialog(
                            act.mContext, act.mContext.getString(R.string.network_msg))
                    }
                }
            }
            else-> {
                // Any classId other than 0 ends up here and hides the filter background and all
                // five filter panels in one tap.
                val act = host as FlightsSrpActivity

                act.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.GONE
                act.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                act.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                act.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                act.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                act.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE
            }
        }
    }

    // Logs the "u_f_search" analytics event for the current search parameters
    private fun logSearchEvent(
        firebaseAnalytics: FireBaseAnalyticsTracker,
        mPreferencesManager: PreferencesManager
    ) {
        val bundle = Bundle()
        // Only an exact "ONWARD" counts as OneWay; any other value, including "RETURN", is logged
        // as RoundTrip.
        if (mPreferencesManager.journeyType.equals("ONWARD")) {
            bundle.putString("trip_type", "OneWay");
        } else {
            bundle.putString("trip_type", "RoundTrip");
        }

        // The two airport codes are joined with an underscore, so "DEL" and "BOM" give "DEL_BOM".
        bundle.putString(
            "sector",
            mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode
        );
        if (mPreferencesManager.depDate != null && mPreferencesManager.depDate.length > 0) {
            // Both Constants helpers are given the pattern yyyyMMdd, and the resulting string must
            // be all digits, or Integer.parseInt throws NumberFormatException.
            val formattedDate = Constants.getParseFormattoDate(
                mPreferencesManager.depDate,
                "yyyyMMdd"
            )
            val calendar = Calendar.getInstance()
            calendar.time = formattedDate
            val updatedFormat = Constants.getFireBaseDate("yyyyMMdd", formattedDate)
            bundle.putInt("o_date", Integer.parseInt(updatedFormat))
        }
        if (mPreferencesManager.returnDate != null && mPreferencesManager.returnDate!!.length > 0) {
            // r_date is an int only for trips other than ONWARD that have a stored return date;
            // otherwise it is put as a null string, so the key is still in the bundle.
            if (!mPreferencesManager.journeyType.equals("ONWARD")) {
                val updatedFormat = Constants.getFireBaseDate(
                    "yyyyMMdd",
                    Constants.getParseFormattoDate(
                        mPreferencesManager.returnDate,
                        "yyyyMMdd"
                    )
                )
                bundle.putInt("r_date", Integer.parseInt(updatedFormat))
            } else {
                bundle.putString("r_date", null);
            }
        } else {
            bundle.putString("r_date", null);
        }
        // The count adds all three passenger types, so 2 adults, 1 child and 1 infant give 4.
        val pax =
            mPreferencesManager.adultCount + mPreferencesManager.childCount + mPreferencesManager.infantCount
        val cabin: String
        bundle.putInt("pax_count", pax)
        // Lowercasing with Locale.ENGLISH maps "Y" and "y" alike to Economy on any device locale;
        // unknown codes log an empty class.
        val classCode = mPreferencesManager.classType.lowercase(Locale.ENGLISH)
        when (classCode) {
            "y" -> cabin = "Economy"
            "c" -> cabin = "Business"
            "f" -> cabin = "First"
            else -> cabin = ""
        }
        bundle.putString("class", cabin)
        // The tracker's field is cast to a nullable FirebaseAnalytics, and the !! below throws
        // NullPointerException if it is null.
        val mFirebaseAnalytics = firebaseAnalytics.mFirebaseAnalytics as FirebaseAnalytics?
        mFirebaseAnalytics!!.logEvent("u_f_search", bundle)
        bundle.toString()
    }
}
