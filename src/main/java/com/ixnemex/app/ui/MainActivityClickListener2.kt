/*
 * Serves three screens from one click handler, choosing the branch by an id the constructor fixes
 * and keeping the screen as an AppCompatActivity. On the main screen it builds and shows a
 * full-width country list dialog whose close, outer-area and apply controls get their own
 * listeners; on the booking screen it reveals the details panel with a layover list for the first
 * result's outbound leg; on the results screen it copies the selected airlines into the applied
 * lists and reruns the filters.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.adapters.CountriesAdapter
import com.ixnemex.app.adapters.LayoversAdapter
import com.ixnemex.app.utils.LocaleHelper

class MainActivityClickListener2 : View.OnClickListener {

    private val classId: Int
    private val target: AppCompatActivity

    constructor(target: MainActivity) {
        classId = 0
        this.target = target
    }

    constructor(target: FlightBookingActivity) {
        classId = 1
        this.target = target
    }

    constructor(target: FlightsSrpActivity) {
        classId = 2
        this.target = target
    }


    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                val mainActivity = target as MainActivity
                // The flag is written false and committed before it is read, so the check below
                // reads false and the dialog is built on every click; the flag is then committed
                // as true.
                mainActivity.mPreferencesManager.mEditor.putBoolean("is_domain_dis1", false).commit()
                if (!mainActivity.mPreferencesManager.mPreferences.getBoolean("is_domain_dis1", false)) {
                    mainActivity.mPreferencesManager.mEditor.putBoolean("is_domain_dis1", true).commit()
                    // The stored language is applied to the context before the dialog and its
                    // layout are created.
                    LocaleHelper.setLocale(mainActivity.mContext, LocaleHelper.getLanguage(mainActivity.mContext))
                    val domaininfopopup = Dialog(mainActivity.mContext, R.style.Theme_CustomDialog_dialog)
                    domaininfopopup.setContentView(R.layout.domaininodialog)
                    domaininfopopup.setCanceledOnTouchOutside(false)
                    val window = domaininfopopup.window
                    // Width is the screen width in pixels and height fills the parent; window is
                    // assumed non-null by the !!.
                    window!!.setLayout(mainActivity.mContext.resources.displayMetrics.widthPixels, WindowManager.LayoutParams.MATCH_PARENT)
                    val animation = AnimationUtils.loadAnimation(mainActivity.mContext, R.anim.popup_show)
                    domaininfopopup.findViewById<LinearLayout>(R.id.domaininfo_llyt).animation = animation
                    val adapter = CountriesAdapter(
                        mainActivity.mContext,
                        mainActivity.countryList,
                        mainActivity,
                        mainActivity.mPreferencesManager
                    )
                    domaininfopopup.findViewById<RecyclerView>(R.id.rv_countries).layoutManager =
                        LinearLayoutManager(mainActivity.mContext, RecyclerView.VERTICAL, false)
                    domaininfopopup.findViewById<RecyclerView>(R.id.rv_countries).adapter = adapter
                    domaininfopopup.findViewById<AppCompatImageView>(R.id.iv_close_airlines).setOnClickListener(
                        MainActivityExternalSyntheticLambda14(domaininfopopup, 0)
                    )
                    domaininfopopup.findViewById<LinearLayout>(R.id.domaininfo_llyt).setOnClickListener(
                        MainActivityExternalSyntheticLambda15(domaininfopopup, 0)
                    )
                    // The apply button's listener receives the activity, its context and this
                    // dialog instance.
                    domaininfopopup.findViewById<AppCompatTextView>(R.id.tv_apply_airlines).setOnClickListener(
                        CountryDialogClickListener(mainActivity,mainActivity.mContext, domaininfopopup)
                    )
                    domaininfopopup.show()
                }
            }
            1 -> {
                val flightBookingActivity = target as FlightBookingActivity
                flightBookingActivity.findViewById<LinearLayout>(R.id.rl_details).visibility = View.VISIBLE
                flightBookingActivity.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
                flightBookingActivity.findViewById<RecyclerView>(R.id.rv_layovers).layoutManager = LinearLayoutManager(flightBookingActivity.mContext)
                // Only flightResult[0] is used; an empty list throws IndexOutOfBoundsException,
                // and a null mContext throws at the !!.
                val adapter = LayoversAdapter(flightBookingActivity.mContext!!, flightBookingActivity.flightResult[0].outboundLeg.segments)
                flightBookingActivity.findViewById<RecyclerView>(R.id.rv_layovers).adapter = adapter

            }
            2 -> {
                val flightsSrpActivity = target as FlightsSrpActivity
                // Keeps the codes of selected entries in list order; with three airlines where the
                // first and third are selected, the list holds those two codes, and with none
                // selected it is empty.
                flightsSrpActivity.appliedAirlines =
                    flightsSrpActivity.filterAirlines.filter { it.isSelected }.map { it.code }.toMutableList()

                // The comparison ignores case, so "return" also matches; for any other journey the
                // return list keeps its previous value.
                if (flightsSrpActivity.mPreferencesManager.journeySelected.equals(
                        "RETURN",
                        ignoreCase = true
                    )
                ) {
                    flightsSrpActivity.appliedAirlinesReturn =
                        flightsSrpActivity.filterAirlinesReturn.filter { it.isSelected }.map { it.code }.toMutableList()
                }
                // Runs after both lists are assigned so the filter pass sees the new selection.
                flightsSrpActivity.applyFilters()
            }
        }

    }


}
