/*
 * Handles a click in one of three ways chosen by classId. Each branch casts target to the activity
 * type it needs, so a mismatched pair throws ClassCastException. Branch 0 builds and shows a
 * full-screen currency dialog on MainActivity. Branch 1 reveals the layover panel of
 * FlightBookingActivity. Any other value opens the airline filter of FlightsSrpActivity and stores
 * new adapters back on that activity.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.adapters.AirlineFilterAdapter
import com.ixnemex.app.adapters.CurrencyAdapter
import com.ixnemex.app.adapters.LayoversAdapter
import com.ixnemex.app.utils.LocaleHelper

/**
 * classId is fixed at construction, so one instance runs the same branch on every click, and the
 * view argument is never read.
 */
class MainActivityClickListener3(private val target : AppCompatActivity , private val classId: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId){
            0 ->{
                (target as MainActivity)
                // This runs before the dialog is created, so any locale change it makes to the
                // context is in place when the dialog's layout is inflated.
                LocaleHelper.setLocale(target.mContext, LocaleHelper.getLanguage(target.mContext))
                val currencyDialog = Dialog(target.mContext, R.style.Theme_CustomDialog_dialog)
                currencyDialog.setContentView(R.layout.currency_info_dialog)
                currencyDialog.setCanceledOnTouchOutside(false)
                val window = currencyDialog.window
                // window!! throws if the dialog has no window. The dialog is sized to the full
                // screen width in pixels and the full parent height.
                window!!.setLayout(target.mContext.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
                val llyControls = currencyDialog.findViewById<LinearLayout>(R.id.domaininfo_llyt)
                llyControls.setOnClickListener(MainActivityExternalSyntheticLambda12(currencyDialog,0))
                val ang = AnimationUtils.loadAnimation(target.mContext, R.anim.popup_show)
                // Assigning the animation, rather than starting it, lets the popup animation run
                // when the view is first drawn after show().
                currencyDialog.findViewById<LinearLayout>(R.id.domaininfo_llyt).animation = ang
                // The activity is passed both as its context and as itself, with its currency list
                // and preferences manager.
                val currencyAdapter = CurrencyAdapter(target.mContext, target.currencyList, target, target.mPreferencesManager)
                val llm = LinearLayoutManager(target.mContext, LinearLayoutManager.VERTICAL, false)
                currencyDialog.findViewById<RecyclerView>(R.id.rv_currencies).setLayoutManager(llm)
                currencyDialog.findViewById<RecyclerView>(R.id.rv_currencies).setAdapter(currencyAdapter)
                val imgView_close = currencyDialog.findViewById<AppCompatImageView>(R.id.iv_close_currency)
                imgView_close.setOnClickListener(MainActivityExternalSyntheticLambda13(currencyDialog,0))
                val tvApply = currencyDialog.findViewById<AppCompatTextView>(R.id.tv_apply_currency)
                tvApply.setOnClickListener(CurrencyDialogClickListener(target,target.mContext,currencyDialog))

                // The dialog is shown last, after the list and all three click listeners are
                // attached.
                currencyDialog.show()
            }
            1 ->{
                (target as FlightBookingActivity)
                target.findViewById<LinearLayout>(R.id.rl_details).visibility = View.VISIBLE
                target.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
                target.findViewById<RecyclerView>(R.id.rv_layovers).layoutManager = LinearLayoutManager(target.mContext)
                // This throws if flightResult is empty or mContext is null. Only the inbound leg's
                // segments of the first result are listed.
                val layOverAdapter = LayoversAdapter(target.mContext!!, target.flightResult[0].inboundLeg.segments)
                target.findViewById<RecyclerView>(R.id.rv_layovers).adapter = layOverAdapter
            }
            else ->{
                (target as FlightsSrpActivity)
                // Of the five filter panels, only the airline panel is made visible, over the
                // shared filter background.
                target.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
                target.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.VISIBLE
                target.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE

                // With no airlines, the onward list gets no new adapter.
                if(target.filterAirlines.size != 0){
                    // When nothing has been applied, every airline is deselected. For example,
                    // three airlines with appliedAirlines empty all end with isSelected false,
                    // while one applied airline leaves every flag as it was.
                    if(target.appliedAirlines.size == 0){
                        for(eachItem in 0 until target.filterAirlines.size){
                            target.filterAirlines[eachItem].isSelected = false
                        }
                    }

                    // A new adapter is built on each open and stored on the activity, tagged
                    // ONWARD rather than RETURN.
                    target.filterAirlineAdapter = AirlineFilterAdapter(target.mContext, target.filterAirlines, target, "ONWARD")
                    target.findViewById<RecyclerView>(R.id.rv_airlines).layoutManager = LinearLayoutManager(target.mContext, LinearLayoutManager.VERTICAL, false)
                    target.findViewById<RecyclerView>(R.id.rv_airlines).adapter = target.filterAirlineAdapter

                }
                // The comparison ignores case, so any casing of return also builds the return
                // list.
                if(target.mPreferencesManager.journeySelected.equals("RETURN", true)){

                    // This is called for every return journey, even when the return airline list
                    // is empty.
                    target.switchAirlineTabs(true)
                    if(target.filterAirlinesReturn.size != 0){
                        if(target.appliedAirlinesReturn.size == 0){
                            for(eachItem in 0 until target.filterAirlinesReturn.size){
                                target.filterAirlinesReturn[eachItem].isSelected = false
                            }
                        }

                        target.filterAirlineAdapterReturn = AirlineFilterAdapter(target.mContext, target.filterAirlinesReturn, target, "RETURN")
                        target.findViewById<RecyclerView>(R.id.rv_airlines_ret).layoutManager = LinearLayoutManager(target.mContext, LinearLayoutManager.VERTICAL, false)
                        target.findViewById<RecyclerView>(R.id.rv_airlines_ret).adapter =
                            target.filterAirlineAdapterReturn
                    }
                }
            }
        }
    }
}
