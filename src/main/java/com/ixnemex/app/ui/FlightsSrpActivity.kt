/*
 * Shows the results of a flight search and lets the user narrow and reorder them. onCreate builds
 * a RequestBody, either from a RecentSearches object passed in the intent or from stored
 * preferences, and writes the search back into preferences. It then sends the request through
 * Retrofit and hands the response to an observer on a LiveData. Filter sheets for airlines, time,
 * stops, price and sort open over a dimmed background, and taps in them change working fields.
 * applyFilters copies listItems, narrows the copy by every applied filter, recolours the filter
 * chips, logs a Firebase event, sorts the copy and passes it to setAdapter2. The stored
 * journey_selected value decides whether return-leg filters and TwoWayAdapter are used, so
 * onCreate writes it before any filtering can run.
 */
package com.ixnemex.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnemex.app.adapters.AirlineFilterAdapter
import com.ixnemex.app.adapters.OnewayAdapter
import com.ixnemex.app.adapters.ReturnStopsAdapter
import com.ixnemex.app.adapters.StopsAdapter
import com.ixnemex.app.adapters.TwoWayAdapter
import com.ixnemex.app.dto.AirlineFilter
import com.ixnemex.app.dto.FlightPartners
import com.ixnemex.app.dto.PriceValue
import com.ixnemex.app.dto.RecentSearches
import com.ixnemex.app.dto.RequestBody
import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.dto.SearchFlightResponse
import com.ixnemex.app.dto.StopsFilter
import com.ixnemex.app.dto.TimeFilter
import com.ixnemex.app.interfaces.FlightSrpInterface
import com.ixnemex.app.interfaces.StopsInterface
import com.ixnemex.app.networklayer.RetrofitApi
import com.ixnemex.app.utils.APIUtils
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.Constants
import com.ixnemex.app.utils.CrossFadeUtils
import com.ixnemex.app.utils.FireBaseAnalyticsTracker
import com.ixnemex.app.utils.KochavaAnalyticsTracker
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager
import com.ixnemex.app.utils.ShellLoadingLayout
import com.ixnemex.app.utils.rangeseekbar.RangeSeekBar
import com.ixnemex.app.viewmodels.SrpViewModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kochava.tracker.events.Event
import com.kochava.tracker.events.EventApi
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import com.ixnemex.app.networklayer.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the callbacks of FlightSrpInterface and StopsInterface that are overridden at the end
 * of the class. StopsAdapter, ReturnStopsAdapter, OnewayAdapter and TwoWayAdapter are each given
 * this activity as their listener argument, so their row taps come back into these fields.
 */
class FlightsSrpActivity() : AppCompatActivity(), FlightSrpInterface, StopsInterface {
    lateinit var mContext: Context
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Set in onCreate just before the search request is built. applyFilters subtracts it from the
     * stored response time to report seconds, and both result-click handlers pass it on to
     * onFlightSelected.
     */
    var startTime: Long = 0
    var searchFlightResponse: SearchFlightResponse? = null
    private lateinit var srpViewModel: SrpViewModel
    lateinit var fireBaseAnalyticsTracker: FireBaseAnalyticsTracker
    private lateinit var kochavaAnalytics: KochavaAnalyticsTracker
    /**
     * Holds the "Partners" list from the intent, or stays an empty list when the intent has no
     * extras. Only its size is read, as provider_count in the filter analytics.
     */
    private var partnersList: List<FlightPartners> = ArrayList()
    /**
     * applyFilters sorts by price when isCheapest is set, by duration when only isFastest is set,
     * and by price when neither is set.
     */
    var isFastest: Boolean = false
    /**
     * The full price span used by setRangeSeekbar as the bar's absolute range. Analytics reports
     * the span as (min + 1) to (max - 1); for example, min 100.0 and max 500.0 log price_filter as
     * "101.0-499.0".
     */
    var min: Double = 0.0
    var max: Double = 0.0
    /**
     * Airline codes for the onward leg; an empty list means no onward airline filter. A result
     * group is kept only when all its onward flights share one code and that code is in this list.
     */
    var appliedAirlines: MutableList<String> = ArrayList<String>()
    /**
     * Return-leg airline codes, read only when journey_selected is RETURN. There a group must also
     * have a single return carrier that appears in this list.
     */
    var appliedAirlinesReturn: MutableList<String> = ArrayList<String>()
    /**
     * Slot codes matched against each group's onWardDepTime. An empty list switches this filter
     * off, and the same holds for the arrival and return lists below.
     */
    var appliedDepTimes: ArrayList<Int> = ArrayList<Int>()
    var appliedArrTimes: ArrayList<Int> = ArrayList<Int>()
    var appliedDepTimesReturn: ArrayList<Int> = ArrayList<Int>()
    var appliedArrTimesReturn: ArrayList<Int> = ArrayList<Int>()
    /**
     * The stops filter and its analytics label use stopsListFinal and stopsListFinalReturn, which
     * the stop adapters' click callbacks maintain; stopsList is filled by nothing.
     */
    private var stopsList: ArrayList<Int> = ArrayList<Int>()
    /**
     * Stop counts chosen for the onward leg, where a count is a leg's segment count minus one.
     * onWardStopsClick edits this list in place, and switchStopTabs hands the same list object to
     * each new StopsAdapter.
     */
    var stopsListFinal: ArrayList<Int> = ArrayList<Int>()
    /**
     * Return-leg stop counts, edited in place by onReturnStopsClick and read by applyFilters only
     * for RETURN journeys.
     */
    private var stopsListFinalReturn: ArrayList<Int> = ArrayList<Int>()
    /**
     * finalMin and finalMax bound the price filter when isApplied is true; the seek bar writes min
     * and max.
     */
    var priceValue: PriceValue = PriceValue()
    /**
     * Fields without "final" hold the slots tapped in the open time panel. The "final" fields hold
     * the applied ones.
     */
    var depTime: TimeFilter = TimeFilter(false, false, false, false)
    var depTimefinal: TimeFilter = TimeFilter(false, false, false, false)
    var arrTime: TimeFilter = TimeFilter(false, false, false, false)
    var arrTimeFinal: TimeFilter = TimeFilter(false, false, false, false)
    var depTimeReturn: TimeFilter = TimeFilter(false, false, false, false)
    var depTimefinalReturn: TimeFilter = TimeFilter(false, false, false, false)
    var arrTimeReturn: TimeFilter = TimeFilter(false, false, false, false)
    var arrTimeFinalReturn: TimeFilter = TimeFilter(false, false, false, false)
    /**
     * Rows of the onward airline list. onAirlineClick flips isSelected on the row at the tapped
     * position and then refreshes that row through filterAirlineAdapter.
     */
    var filterAirlines = ArrayList<AirlineFilter>()
    var airlineFilterList: List<AirlineFilter>? = null
    /**
     * The full, unfiltered results; applyFilters always works on a copy of this list.
     */
    var listItems = ArrayList<ArrayList<ResponseListItem>>()
    /**
     * Assigned only for non-RETURN journeys in setAdapter2; return journeys use a local
     * TwoWayAdapter instead.
     */
    private var adapter: OnewayAdapter? = null
    /**
     * Starts true, so until the sort sheet changes it, results are price-sorted and the sort chip
     * reads "cheapest".
     */
    var isCheapest: Boolean = true
    // Which leg's tab the time, airline and stops filter panels show; the onward tab first.
    var journeyFilterTimeOnward: Boolean = true
    var journeyFilterTimeReturn: Boolean = false
    var journeyFilterAirlinesOnward: Boolean = true
    var journeyFilterAirlinesReturn: Boolean = false
    var journeyFilterStopsOnward: Boolean = true
    var journeyFilterStopsReturn: Boolean = false
    lateinit var recentlySearched: RecentSearches
    /**
     * Mapped from a one-letter class code in onCreate. It stays empty when the code is not c, y or
     * f, and that empty value is then both stored and sent.
     */
    private var classType: String = ""
    /**
     * Filled once in onCreate. Later it is read for the analytics bundle in applyFilters and
     * passed to onFlightSelected when a result is chosen.
     */
    val requestBody = RequestBody()
    /**
     * Set only from the intent's isRecentSearch extra. It picks which onCreate branch fills
     * requestBody and the header texts.
     */
    var isFromRecentSearch: Boolean = false
    /**
     * Rows for the onward stops list. switchStopTabs wraps them in a new StopsAdapter on every
     * call.
     */
    var stopsOnward = ArrayList<StopsFilter>()
    lateinit var onWardstopsAdapter: StopsAdapter
    var stopsReturn = ArrayList<StopsFilter>()
    private lateinit var returnStopsAdapter: ReturnStopsAdapter

    var filterAirlinesReturn = ArrayList<AirlineFilter>()
    /**
     * onAirlineClick dereferences this with !!, so it must be assigned before any onward airline
     * row can be tapped. The same holds for filterAirlineAdapterReturn and return rows.
     */
    var filterAirlineAdapter: AirlineFilterAdapter? = null
    var filterAirlineAdapterReturn: AirlineFilterAdapter? = null

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before the findViewById calls below, and mContext must be
        // assigned before the locale, trackers and preferences use it.
        setContentView(R.layout.activity_flight_srp)
        mContext = this
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        val shimmerLayout: ShellLoadingLayout = findViewById<ShellLoadingLayout>(R.id.shimmer_layout)
        // The loading placeholder is started before the request goes out; nothing in this method
        // stops it.
        shimmerLayout.startShimmerAnimation()
        shimmerLayout.setVisibility(View.VISIBLE)
        fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mContext)
        mPreferencesManager = PreferencesManager.instance(mContext)
        kochavaAnalytics = KochavaAnalyticsTracker(mContext)
        // The ViewModel is scoped to this activity through ViewModelProvider, so it outlives
        // configuration changes that recreate the activity.
        srpViewModel = ViewModelProvider(this).get(SrpViewModel::class.java)
        // Tapping the dimmed background hides it together with whichever filter sheet is open.
        findViewById<RelativeLayout>(R.id.rl_filter_bg).setOnClickListener(MainActivityClickListener17(this))
        // Every filter sheet starts hidden. The same six views are hidden together by the close
        // buttons, applyFilters and onBackPressed, so any new sheet needs adding to each of those
        // places.
        findViewById<RelativeLayout>(R.id.rl_filter_bg).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.rl_airlines_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_sort_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_stops_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_price_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_time_filter).setVisibility(View.GONE)
        // The back arrow finishes at once, whereas the system back in onBackPressed first closes
        // an open filter sheet.
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { finish() })

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Whenever the intent carries any extras, "Partners" must be among them as an
            // ArrayList<FlightPartners>, because the cast is to a non-null type.
            partnersList = getIntent().getSerializableExtra("Partners") as ArrayList<FlightPartners>
        }
        // The airlines and time close buttons use listener classes; the sort, price and stops
        // close buttons below hide all six views inline.
        findViewById<AppCompatImageView>(R.id.iv_close_airlines).setOnClickListener(FlightsSrpClickListener(this, 0))
        findViewById<AppCompatImageView>(R.id.iv_close_sort).setOnClickListener(View.OnClickListener {
            findViewById<RelativeLayout>(R.id.rl_filter_bg).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.rl_airlines_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_sort_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_stops_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_price_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_time_filter).setVisibility(View.GONE)
        })
        findViewById<AppCompatImageView>(R.id.iv_close_price).setOnClickListener(View.OnClickListener {
            findViewById<RelativeLayout>(R.id.rl_filter_bg).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.rl_airlines_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_sort_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_stops_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_price_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_time_filter).setVisibility(View.GONE)
        })
        findViewById<AppCompatImageView>(R.id.iv_close_time).setOnClickListener(FlightsSrpClickListener(this, 1))
        findViewById<AppCompatImageView>(R.id.iv_close_stops).setOnClickListener(View.OnClickListener {
            findViewById<RelativeLayout>(R.id.rl_filter_bg).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.rl_airlines_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_sort_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_stops_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_price_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_time_filter).setVisibility(View.GONE)
        })
        findViewById<RelativeLayout>(R.id.rl_stops).setOnClickListener(MainActivityExternalSyntheticLambda13(this, 2))
        // Stop selections already live in stopsListFinal and stopsListFinalReturn through the
        // adapter callbacks, so the stops apply button goes straight to applyFilters with no copy
        // step.
        findViewById<AppCompatTextView>(R.id.tv_apply_stops).setOnClickListener(View.OnClickListener { applyFilters() })
        findViewById<AppCompatTextView>(R.id.tv_apply_price).setOnClickListener(FlightsSrpPriceClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.tv_apply_time).setOnClickListener(MainActivityExternalSyntheticLambda12(this, 1))
        // Onward departure slots. Each tap flips the matching flag in depTime, the time panel's
        // working filter, and restyles the slot; tv_apply_time copies the flags into depTimefinal.
        val depEarlySlot =
            findViewById<RelativeLayout>(R.id.rl_dep_early)
        depEarlySlot.setOnClickListener(MainActivityExternalSyntheticLambda13(this, 1))
        val depMorningSlot =
            findViewById<RelativeLayout>(R.id.rl_dep_morning)
        depMorningSlot.setOnClickListener(FlightsSrpFilterClickListener(this, 1))
        val depAfternoonSlot =
            findViewById<RelativeLayout>(R.id.rl_dep_afternoon)
        depAfternoonSlot.setOnClickListener(FlightsSrpPriceClickListener(this, 1))
        val depNightSlot =
            findViewById<RelativeLayout>(R.id.rl_dep_night)
        depNightSlot.setOnClickListener(FlightsSrpDepNightToggle(this))
        // Onward arrival slots. They toggle flags in arrTime in the same way as the departure
        // slots.
        val arrEarlySlot =
            findViewById<RelativeLayout>(R.id.rl_arr_early)
        arrEarlySlot.setOnClickListener(FlightsSrpArrEarlyToggle(this))
        val arrMorningSlot =
            findViewById<RelativeLayout>(R.id.rl_arr_morning)
        arrMorningSlot.setOnClickListener(ArrivalMorningClickListener(this, 1))
        val arrAfternoonSlot =
            findViewById<RelativeLayout>(R.id.rl_arr_afternoon)
        arrAfternoonSlot.setOnClickListener(ArrivalAfternoonClickListener(this, 1))
        val arrNightSlot =
            findViewById<RelativeLayout>(R.id.rl_arr_night)
        arrNightSlot.setOnClickListener(MainActivityExternalSyntheticLambda14(this, 1))
        // Return departure slots. They toggle flags in depTimeReturn.
        val depReturnEarlySlot =
            findViewById<RelativeLayout>(R.id.rl_dep_ret_early)
        depReturnEarlySlot.setOnClickListener(MainActivityExternalSyntheticLambda15(this, 1))
        val depReturnMorningSlot =
            findViewById<RelativeLayout>(R.id.rl_dep_ret_morning)
        depReturnMorningSlot.setOnClickListener(DepartureReturnMorningClickListener(this, 1))
        val depReturnAfternoonSlot =
            findViewById<RelativeLayout>(R.id.rl_dep_ret_afternoon)
        depReturnAfternoonSlot.setOnClickListener(FlightsSrpDepReturnMiddayToggle(this))
        val depReturnNightSlot =
            findViewById<RelativeLayout>(R.id.rl_dep_ret_night)
        depReturnNightSlot.setOnClickListener(DepartureReturnNightClickListener(this, 0))
        // Return arrival slots. They toggle flags in arrTimeReturn.
        val arrReturnEarlySlot =
            findViewById<RelativeLayout>(R.id.rl_arr_ret_early)
        arrReturnEarlySlot.setOnClickListener(MainActivityClickListener10(this, 2))
        val arrReturnMorningSlot =
            findViewById<RelativeLayout>(R.id.rl_arr_ret_morning)
        arrReturnMorningSlot.setOnClickListener(MainActivityClickListener4(this, 1))
        val arrReturnAfternoonSlot =
            findViewById<RelativeLayout>(R.id.rl_arr_ret_afternoon)
        arrReturnAfternoonSlot.setOnClickListener(MainActivityClickListener16(this))
        val arrReturnNightSlot =
            findViewById<RelativeLayout>(R.id.rl_arr_ret_night)
        arrReturnNightSlot.setOnClickListener(MainActivityClickListener5(this, 1))
        findViewById<RelativeLayout>(R.id.rl_price).setOnClickListener(MainActivityClickListener6(this, 1))
        findViewById<RelativeLayout>(R.id.rl_sort).setOnClickListener(MainActivityLambda7(this, 1))
        // The checked button is stored as sort_selected; tv_apply_sort turns it into the
        // isCheapest/isFastest flags.
        findViewById<RadioGroup>(R.id.rg_sort_type).setOnCheckedChangeListener(FlightsSrpSortCheckedListener(this))
        findViewById<AppCompatTextView>(R.id.tv_apply_sort).setOnClickListener(MainActivityLambda8(this, 1))
        findViewById<RelativeLayout>(R.id.rl_time).setOnClickListener(ActionClickListener(this, 2))
        // applyFilters makes this button visible when no result passes the filters.
        findViewById<AppCompatTextView>(R.id.tv_modify).setOnClickListener(View.OnClickListener {
            if (mPreferencesManager.getJourneySelected().equals("RETURN", ignoreCase = true)) run {
                finish()
            }
        })
        findViewById<AppCompatTextView>(R.id.tv_apply_airlines).setOnClickListener(MainActivityClickListener2(this))
        findViewById<RelativeLayout>(R.id.rl_airlines).setOnClickListener(MainActivityClickListener3(this, 2))
        // Tab headers for the onward and return halves of the airline, stop and time sheets.
        // switchAirlineTabs, switchStopTabs and switchTimeTabs below swap the views for each pair.
        findViewById<AppCompatTextView>(R.id.tv_one_way_airline).setOnClickListener(MainActivityExternalSyntheticLambda14(this, 2))
        findViewById<AppCompatTextView>(R.id.tv_return_airline).setOnClickListener(MainActivityExternalSyntheticLambda15(this, 2))
        findViewById<AppCompatTextView>(R.id.tv_one_way_stop).setOnClickListener(StopTabClickListener(this, 1))
        findViewById<AppCompatTextView>(R.id.tv_return_stop).setOnClickListener(DepartureReturnMorningClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.tv_one_way_Time).setOnClickListener(ArrivalMorningClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.tv_return_Time).setOnClickListener(ArrivalAfternoonClickListener(this, 0))
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extras are read by key, so a missing key leaves the default: false for
            // isFromRecentSearch, and recentlySearched unassigned.
            if (getIntent()!!.getExtras()!!.containsKey("isRecentSearch")) {
                isFromRecentSearch = getIntent()!!.getExtras()!!.getBoolean("isRecentSearch")
            }
            if (getIntent()!!.getExtras()!!.containsKey("RecentSearch")) {
                recentlySearched = getIntent()!!.getExtras()!!.getSerializable("RecentSearch") as RecentSearches
            }
        }
        // recentlySearched is lateinit and read at once here. An intent with isRecentSearch true
        // therefore needs a RecentSearch extra as well.
        if (isFromRecentSearch) {
            requestBody.adults = recentlySearched.adultNumber
            requestBody.children = recentlySearched.childNumber
            requestBody.infant = recentlySearched.infantNumber
            // The journey type is matched ignoring case. RETURN gives a "RoundTrip" request that
            // carries a return date; any other value gives "OneWay" with no return date set.
            if (recentlySearched.journeyType.equals("RETURN", ignoreCase = true)) {
                requestBody.setTripType("RoundTrip")
                requestBody.setReturnDate(recentlySearched.retDate)
            } else {
                requestBody.setTripType("OneWay")
            }
            // The code is lowercased with a fixed locale so the match does not depend on the
            // device language; for example, "C" becomes "c" and maps to Business.
            when (recentlySearched.classType.lowercase(Locale.ENGLISH)) {
                "c" -> classType = "Business"
                "y" -> classType = "Economy"
                "f" -> classType = "First"
            }
            // commit() writes synchronously, so the class, pax count, dates, journey and sector
            // are stored before the request is sent and before applyFilters reads
            // journey_selected.
            mPreferencesManager.mEditor.putString("class_selected",
                classType).commit()
            // Infants count toward the total; for example, 2 adults, 1 child and 1 infant store
            // pax_count as 4.
            val total_pax = (recentlySearched.adultNumber + recentlySearched.childNumber
                    + recentlySearched.infantNumber)
            mPreferencesManager.mEditor.putInt("pax_count", total_pax)
                .commit()
            mPreferencesManager.setDepartureDate(recentlySearched.depdate)
            mPreferencesManager.mEditor.putString("arrival_date",
                recentlySearched.retDate).commit()
            mPreferencesManager.mEditor
                .putString("journey_selected", recentlySearched.journeyType)
                .commit()
            requestBody.setClassType(classType)
            // This branch sends the display currency, while the preferences branch below sends
            // getCurrencyType().
            requestBody.setCurrency(mPreferencesManager.getDisplayCurrency())
            requestBody.setDepartureDate(recentlySearched.depdate)
            requestBody.setLocale(LocaleHelper.getLanguage(mContext)
                .lowercase(Locale.ROOT))
            requestBody.setFrom(recentlySearched.fromAirport)
            requestBody.setTo(recentlySearched.toAirport)
            findViewById<AppCompatTextView>(R.id.tv_from_to).setText(recentlySearched.fromAirport + "-" + recentlySearched.toAirport)
            // Stored as "FROM_TO", for example "AAA_BBB"; applyFilters logs the same form built
            // from requestBody.
            val sector =
                recentlySearched.fromAirport + "_" + recentlySearched.toAirport
            mPreferencesManager.mEditor.putString("sector", sector)
                .commit()
            // Dates are parsed as yyyyMMdd. A null or empty departure date leaves
            // tv_traveller_info as the layout sets it.
            if (recentlySearched.depdate != null && recentlySearched.depdate.length > 0) {
                val date1: Date? =
                    Constants.getParseFormattoDate(recentlySearched.depdate, "yyyyMMdd")
                val traveller_date = AppUtils.getDisplayDateHome(mContext, date1)
                var travel_date_time = ""
                // The return date is appended only for RETURN journeys that have a non-empty
                // retDate; otherwise the header shows the departure date alone.
                if (recentlySearched.journeyType.equals("RETURN", ignoreCase = true) && recentlySearched.retDate != null && recentlySearched.retDate.length > 0) {
                    val date2: Date? =
                        Constants.getParseFormattoDate(recentlySearched.retDate, "yyyyMMdd")
                    travel_date_time = traveller_date + " - " + AppUtils.getDisplayDateHome(mContext, date2)
                } else {
                    travel_date_time = traveller_date
                }
                var travellers = ""
                val no_of_travellers = AppUtils.formatNumber((recentlySearched.adultNumber
                        + recentlySearched.childNumber
                        + recentlySearched.infantNumber))
                // The header reads "<dates> . <count> <word>". A total above 1 uses the plural
                // string, and a total of 1 or 0 uses the singular one.
                if ((recentlySearched.adultNumber + recentlySearched.childNumber
                            + recentlySearched.infantNumber) > 1
                ) travellers =
                    travel_date_time + " . " + no_of_travellers + " " + mContext.getString(R.string.travellers)
                else travellers =
                    travel_date_time + " . " + no_of_travellers + " " + mContext.getString(R.string.traveller)
                findViewById<AppCompatTextView>(R.id.tv_traveller_info).setText(travellers)
            }
        } else {
            // Without a recent search, every value comes from preferences already written by the
            // search form, and it is written back under the same keys the recent-search branch
            // uses.
            findViewById<AppCompatTextView>(R.id.tv_from_to).setText(mPreferencesManager.getDepAirportCode() + "-" + mPreferencesManager.getArrAirportCode())
            if (mPreferencesManager.getDepDate() != null && mPreferencesManager.getDepDate().length > 0) {
                val date: Date? =
                    Constants.getParseFormattoDate(mPreferencesManager.getDepDate(),
                        "yyyyMMdd")
                val traveller_date = AppUtils.getDisplayDateHome(mContext, date)
                var travel_date_time = ""
                if (mPreferencesManager.getJourneyType().equals("RETURN", ignoreCase = true) && mPreferencesManager.getReturnDate() != null && mPreferencesManager.getReturnDate().length > 0) {
                    val date2: Date? =
                        Constants.getParseFormattoDate(mPreferencesManager.getReturnDate(),
                            "yyyyMMdd")
                    travel_date_time = traveller_date + " - " + AppUtils.getDisplayDateHome(mContext, date2)
                } else {
                    travel_date_time = traveller_date
                }
                var travellers = ""
                // The total is computed separately for the header text here and again for
                // pax_count below; both are the sum of adult, child and infant counts.
                val total_pax =
                    (mPreferencesManager.getFinalAdultCount() + mPreferencesManager.getFinalChildCount()
                            + mPreferencesManager.getFinalInfantCount())
                val no_of_travellers = AppUtils.formatNumber(total_pax)
                if ((mPreferencesManager.getFinalAdultCount() + mPreferencesManager.getFinalChildCount()
                            + mPreferencesManager.getFinalInfantCount()) > 1
                ) travellers =
                    travel_date_time + " . " + no_of_travellers + " " + mContext.getString(R.string.travellers)
                else travellers = travel_date_time + " . " + no_of_travellers + " " + mContext.getString(R.string.traveller)
                findViewById<AppCompatTextView>(R.id.tv_traveller_info).setText(travellers)
            }


            requestBody.adults = mPreferencesManager.getFinalAdultCount()
            requestBody.children = mPreferencesManager.getFinalChildCount()
            requestBody.infant = mPreferencesManager.getFinalInfantCount()
            val sector = mPreferencesManager.getDepAirportCode() + "_" +
                    mPreferencesManager.getArrAirportCode()
            mPreferencesManager.mEditor.putString("sector", sector)
                .commit()
            val total_pax =
                (mPreferencesManager.getFinalAdultCount() + mPreferencesManager.getFinalChildCount()
                        + mPreferencesManager.getFinalInfantCount())
            mPreferencesManager.mEditor
                .putInt("pax_count", total_pax).commit()
            // Re-stores the departure date and copies the return date into arrival_date, so both
            // branches leave the same set of keys behind.
            mPreferencesManager.setDepartureDate(mPreferencesManager.getDepDate())
            mPreferencesManager.mEditor.putString("arrival_date",
                mPreferencesManager.getReturnDate()).commit()
            mPreferencesManager.mEditor
                .putString("journey_selected",
                    mPreferencesManager.getJourneyType()).commit()
            if (mPreferencesManager.getJourneyType().equals("RETURN", ignoreCase = true)) {
                requestBody.setTripType("RoundTrip")
                requestBody.setReturnDate(mPreferencesManager.getReturnDate())
            } else {
                requestBody.setTripType("OneWay")
            }
            when (mPreferencesManager.getClassType().lowercase(Locale.ENGLISH)) {
                "c" -> classType = "Business"
                "y" -> classType = "Economy"
                "f" -> classType = "First"
            }
            // Stored after the class mapping, as the recent-search branch does.
            mPreferencesManager.mEditor.putString("class_selected",
                classType).commit()
            requestBody.setClassType(classType)
            // This branch sends the stored currency type, unlike the display currency used for
            // recent searches.
            requestBody.setCurrency(mPreferencesManager.getCurrencyType())
            requestBody.setDepartureDate(mPreferencesManager.getDepDate())
            requestBody.setLocale(LocaleHelper.getLanguage(mContext)
                .lowercase(Locale.ROOT))
            requestBody.setFrom(mPreferencesManager.getDepAirportCode())
            requestBody.setTo(mPreferencesManager.getArrAirportCode())
        }
        // The return-leg labels swap the airports, since the return leg runs from the destination
        // back to the origin.
        findViewById<AppCompatTextView>(R.id.tv_dep_from).setText(mContext.getString(R.string.departure_from) + " " + requestBody.getFrom())
        findViewById<AppCompatTextView>(R.id.tv_dep_to).setText(mContext.getString(R.string.arrival_at) + " " + requestBody.getTo())
        findViewById<AppCompatTextView>(R.id.tv_ret_from).setText(mContext.getString(R.string.departure_from) + " " + requestBody.getTo())
        findViewById<AppCompatTextView>(R.id.tv_ret_to).setText(mContext.getString(R.string.arrival_at) + " " + requestBody.getFrom())
        // Taken right before the request so that the reported response time covers only the search
        // call.
        startTime = Calendar.getInstance().getTimeInMillis()
        // partners_count is reset to 0 before each search.
        mPreferencesManager.mEditor.putInt("partners_count", 0)
            .commit()

        // Flight search request
        val builder = GsonBuilder()
        // The pattern sets how Gson parses and writes Date fields when it converts the response.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        val gson: Gson = builder.create()
        val baseUrl = APIUtils.getBaseUrl(this)
        val api = RetrofitClient().retrofitClient(100L, baseUrl, gson).create(RetrofitApi::class.java)
        val call: Call<SearchFlightResponse> = api!!.searchFlights(requestBody)
        // Retrofit delivers enqueue callbacks on Android's main thread, which is what setting
        // LiveData.value requires.
        val data = MutableLiveData<SearchFlightResponse?>()
        call.enqueue(object : Callback<SearchFlightResponse> {
            override fun onResponse(call: Call<SearchFlightResponse>, response: Response<SearchFlightResponse>) {
                // response.body() is null for unsuccessful HTTP responses, so the observer gets
                // null both for server errors and for network failures.
                data.value = response.body()
            }

            override fun onFailure(call: Call<SearchFlightResponse>, t: Throwable) {
                data.value = null
            }
        })
        // LiveData keeps its latest value and delivers it once the activity is started, so it does
        // not matter whether the response arrives before or after this observe call.
        data.observe(this, ActivityDataObserver(this, 1))
        // The Kochava search event is built and sent right away, whatever the outcome of the
        // request. A stored domain of "Others" is reported as "COM".
        val trackingEvent: EventApi = Event.buildWithEventName("Search")
        (trackingEvent as Event).setCustomStringValue("Domain",
            (if (mPreferencesManager.getDomain() == "Others")
                "COM"
            else
                mPreferencesManager.getDomain()))
        trackingEvent.setCustomStringValue("Lang",
            LocaleHelper.getLanguage(kochavaAnalytics.context).lowercase(
                Locale.getDefault()))
        trackingEvent.setCustomStringValue("UUID",
            mPreferencesManager.getAndroidDeviceID())
        trackingEvent.setCustomStringValue("DeviceID",
            mPreferencesManager.getAndroidDeviceID())
        trackingEvent.setCustomStringValue("start_date", mPreferencesManager.getDepDate())
        // return_date is empty for any journey type other than RETURN, compared ignoring case.
        trackingEvent.setCustomStringValue("return_date",
            (if (mPreferencesManager.getJourneyType().equals("RETURN", ignoreCase = true))
                mPreferencesManager.getReturnDate()
            else
                ""))
        trackingEvent.setCustomStringValue("currency",
            mPreferencesManager.getCurrencyType())
        // Reads the pax_count that was committed earlier in this method.
        trackingEvent.setCustomNumberValue("Totalpax", mPreferencesManager.getPaxCount())
        trackingEvent.setCustomStringValue("route",
            mPreferencesManager.getDepAirportCode() + "-" + mPreferencesManager.getArrAirportCode())
        // The match against "ONWARD" is case-sensitive, and any other value is reported as
        // "roundtrip".
        trackingEvent.setCustomStringValue("TripType",
            (if (mPreferencesManager.getJourneyType().equals("ONWARD")) "oneway" else "roundtrip"))
        trackingEvent.send()
    }

    /**
     * Rebuilds the visible results from listItems on each apply. It hides all sheets, narrows a
     * copy by airline, time, stops and price in that order, updates chip colours and the
     * no-results state, logs analytics, sorts the copy and shows it. Each filter keeps a group
     * only if it passed every earlier filter.
     */
    fun applyFilters() {
        findViewById<RelativeLayout>(R.id.rl_filter_bg).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.rl_airlines_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_sort_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_stops_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_price_filter).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_time_filter).setVisibility(View.GONE)


        // The clone is shallow: inner lists are shared, but each filter builds a new outer list,
        // so listItems itself keeps every group. Every filter reads only element 0 of a group.
        var list = listItems.clone() as ArrayList<ArrayList<ResponseListItem>>

        // AirLine filter applied?
        if (appliedAirlines.size == 0 && appliedAirlinesReturn.size == 0) {
            (findViewById<AppCompatTextView>(R.id.tv_airlines)).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            (findViewById<AppCompatTextView>(R.id.tv_airlines)).setText(getString(R.string.airlines))
        } else {
            // The airlines chip turns orange when either leg has airlines applied; otherwise the
            // block above resets it to black with the default text.
            findViewById<AppCompatTextView>(R.id.tv_airlines).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            // For RETURN journeys each leg is filtered only when that leg's list is non-empty.
            // Other journeys filter by the onward list alone.
            if (mPreferencesManager.getJourneySelected().equals("RETURN", true)) {
                if (appliedAirlines.size > 0) {
                    val temp = ArrayList<ArrayList<ResponseListItem>>()
                    for (i in list) {
                        // The set removes duplicates; for example, onward flights ["XX", "XX"]
                        // give {XX}, which is kept if XX is applied, while ["XX", "YY"] give two
                        // codes and the group is dropped whenever this filter runs.
                        val set: MutableSet<String> = HashSet<String>(i.get(0).getOnwardFlights())
                        if (set.size == 1) {
                            val iata = set.iterator().next()

                            if (appliedAirlines.contains(iata)) temp.add(i)
                        }
                    }
                    list = temp
                }
                if (appliedAirlinesReturn.size > 0) {
                    val temp = ArrayList<ArrayList<ResponseListItem>>()
                    for (i in list) {
                        val set: MutableSet<String> = HashSet<String>(i.get(0).getReturnFlights())
                        if (set.size == 1) {
                            val iata = set.iterator().next()

                            if (appliedAirlinesReturn.contains(iata)) temp.add(i)
                        }
                    }
                    list = temp
                }
            } else {
                val temp = ArrayList<ArrayList<ResponseListItem>>()
                for (i in list) {
                    val set: MutableSet<String> = HashSet<String>(i.get(0).getOnwardFlights())
                    if (set.size == 1) {
                        val iata = set.iterator().next()

                        if (appliedAirlines.contains(iata)) temp.add(i)
                    }
                }
                list = temp
            }
        }


        //Time filter applied?
        if (appliedDepTimes.size != 0) {
            val temp = ArrayList<ArrayList<ResponseListItem>>()
            for (i in list) {
                // A group is kept when its onward departure slot code is one of the applied codes.
                // Arrival and the return-leg checks below follow the same rule.
                if (appliedDepTimes.contains(i.get(0).onWardDepTime)) temp.add(i)
            }
            list = temp
        }

        if (appliedArrTimes.size != 0) {
            val temp = ArrayList<ArrayList<ResponseListItem>>()
            for (i in list) {
                if (appliedArrTimes.contains(i.get(0).onWardArrTime)) temp.add(i)
            }
            list = temp
        }

        // The return-leg time filters apply only when journey_selected is RETURN, even if the
        // return lists are not empty.
        if (mPreferencesManager.getJourneySelected().equals("RETURN", true)) {
            if (appliedDepTimesReturn.size != 0) {
                val temp = ArrayList<ArrayList<ResponseListItem>>()
                for (i in list) {
                    if (appliedDepTimesReturn.contains(i.get(0).returnDepTime)) temp.add(i)
                }
                list = temp
            }

            if (appliedArrTimesReturn.size != 0) {
                val temp = ArrayList<ArrayList<ResponseListItem>>()
                for (i in list) {
                    if (appliedArrTimesReturn.contains(i.get(0).returnArrTime)) temp.add(i)
                }
                list = temp
            }
        }

        // Stops filter applied?
        if (stopsListFinal.size >= 0 || stopsListFinalReturn.size > 0) {
            if (mPreferencesManager.getJourneySelected().equals("RETURN", true)) {
                if (stopsListFinal.size > 0) {

                    val temp = ArrayList<ArrayList<ResponseListItem>>()
                    for (i in list) {
                        // Stops are counted as segments minus one; for example, an outbound leg
                        // with 3 segments has 2 stops and is kept only if 2 is in stopsListFinal.
                        if (stopsListFinal.contains(i.get(0).getOutboundLeg().getSegments()
                                .size - 1)
                        ) temp.add(i)
                    }
                    list = temp
                }
                if (stopsListFinalReturn.size > 0) {

                    val temp = ArrayList<ArrayList<ResponseListItem>>()
                    for (i in list) {
                        // The inbound leg uses the same count; a single-segment return leg counts
                        // as 0 stops.
                        if (stopsListFinalReturn.contains(i.get(0).getInboundLeg().getSegments()
                                .size - 1)
                        ) temp.add(i)
                    }
                    list = temp
                }
            } else {
                if (stopsListFinal.size > 0) {

                    val temp = ArrayList<ArrayList<ResponseListItem>>()
                    for (i in list) {
                        if (stopsListFinal.contains(i.get(0).getOutboundLeg().getSegments()
                                .size - 1)
                        ) temp.add(i)
                    }
                    list = temp
                }
            }
        }

        // Price filter applied?
        if (priceValue.isApplied) {
            val temp = ArrayList<ArrayList<ResponseListItem>>()
            for (i in list) {
                // Both bounds are inclusive; with finalMin 200 and finalMax 400, totals of exactly
                // 200 and 400 are kept. Only the first item's total price is compared.
                if (i.get(0).getPriceInfo().getTotalPrice() >= priceValue.finalMin
                    && i.get(0).getPriceInfo().getTotalPrice() <= priceValue.finalMax
                ) temp.add(i)
            }
            list = temp
        }

        if (priceValue.isApplied) {
            findViewById<AppCompatTextView>(R.id.tv_price).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
        } else {
            findViewById<AppCompatTextView>(R.id.tv_price).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        }

        // The sort chip text shows cheapest whenever isCheapest is set, even if isFastest is also
        // set.
        if (isCheapest || isFastest) {
            findViewById<AppCompatTextView>(R.id.tv_sort)
                .setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            if (isCheapest) findViewById<AppCompatTextView>(R.id.tv_sort).setText(mContext.getString(R.string.cheapest))
            else findViewById<AppCompatTextView>(R.id.tv_sort).setText(mContext.getString(R.string.fastest))
        } else {
            findViewById<AppCompatTextView>(R.id.tv_sort).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        }

        //Time Filter applied

        if (appliedDepTimes.size != 0 || appliedArrTimes.size != 0 || appliedDepTimesReturn.size != 0 || appliedArrTimesReturn.size != 0) {
            // The time chip turns orange if any of the four time lists has entries, whichever leg
            // it belongs to.
            findViewById<AppCompatTextView>(R.id.tv_time).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
        } else {
            findViewById<AppCompatTextView>(R.id.tv_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        }


        if (stopsListFinal.size == 0 && stopsListFinalReturn.size == 0) {
            findViewById<AppCompatTextView>(R.id.tv_stops).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        } else {
            findViewById<AppCompatTextView>(R.id.tv_stops).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
        }


        // hsv_filters stays visible in both cases, so filters can still be changed when nothing
        // matches.
        if (list.size != 0) {
            findViewById<RelativeLayout>(R.id.rl_nff).setVisibility(View.GONE)
            findViewById<HorizontalScrollView>(R.id.hsv_filters).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(R.id.rv_srp_results).setVisibility(View.VISIBLE)
        } else {
            findViewById<HorizontalScrollView>(R.id.hsv_filters).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_desc)
                .setText(mContext.getString(R.string.no_filters))
            findViewById<RelativeLayout>(R.id.rl_nff).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_modify).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(R.id.rv_srp_results).setVisibility(View.GONE)
        }


        // Builds the u_f_srp_filter analytics event from requestBody and the filter state at the
        // moment apply is pressed.
        val bundle = Bundle()
        bundle.putString("trip_type", requestBody.getTripType())
        bundle.putString("sector", requestBody.getFrom() + "_" + requestBody.getTo())
        if (requestBody.getDepartureDate() != null && requestBody.getDepartureDate().length > 0) {
            val departureDatetoString = Constants.getDatetoString("yyyyMMdd",
                Constants.getParseFormattoDate(requestBody.getDepartureDate(),
                    "yyyyMMdd"))
            // The departure date is parsed and reformatted as yyyyMMdd, and the resulting digits
            // are stored as an Int.
            bundle.putInt("o_date", departureDatetoString.toInt())
        }
        if (requestBody.getReturnDate() != null && requestBody.getReturnDate().length > 0 && requestBody.getTripType()
                .equals("RoundTrip", ignoreCase = true)
        ) {
            val returnDatetoString = Constants.getDatetoString("yyyyMMdd",
                Constants.getParseFormattoDate(requestBody.getReturnDate(),
                    "yyyyMMdd"))
            bundle.putInt("r_date", returnDatetoString.toInt())
        } else {
            // A non-round-trip search still writes the r_date key, with a null value.
            bundle.putSerializable("r_date", null)
        }
        bundle.putString("class", requestBody.getClassType())
        val total_pax =
            (requestBody.getAdults() + requestBody.getChildren() + requestBody.getInfant())
        bundle.putInt("pax_count", total_pax)
        val responseTime = mPreferencesManager.getResponseTime()
        // Integer division truncates; for example, a stored response time 12,500 ms after
        // startTime logs srp_res_time as 12.
        var total_time = (((responseTime.toLong() - startTime) / DateUtils.SECOND_IN_MILLIS).toInt()) // Convert ms to sec
        bundle.putInt("srp_res_time", total_time)
        bundle.putInt("provider_count", partnersList.size)
        bundle.putInt("results_count", mPreferencesManager.getResultsCount())
        bundle.putDouble("lowest_srp_price", min + 1)
        if (isCheapest) {
            bundle.putString("sort_selected", "Cheapest")
        } else {
            // Analytics logs "Earliest" whenever isCheapest is false, while the stored
            // sort_selected preference below says "Fastest" in the same case.
            bundle.putString("sort_selected", "Earliest")
        }
        // The label is built in a fixed order from the applied onward stops. For example, a list
        // containing 2 and 0 gives "Non,Two".
        var stops = ""
        if (stopsListFinal.contains(0)) {
            stops = "Non"
        }
        if (stopsListFinal.contains(1)) {
            if (stops.length == 0) stops = "One"
            else stops = stops + ",One"
        }
        if (stopsListFinal.contains(2)) {
            if (stops.length == 0) stops = "Two"
            else stops = stops + ",Two"
        }
        if (stops.length != 0) {
            bundle.putString("stops_filter", stops)
        }
        bundle.putString("price_filter", (min + 1).toString() + "-" + (max - 1).toString())
        var airlines = ""
        // Codes are joined with commas in the order they were applied; for example, ["XX", "YY"]
        // gives "XX,YY". The key is left out when no airline is applied.
        for (k in 0..<appliedAirlines.size) {
            if (airlines.length == 0) airlines = appliedAirlines.get(k)
            else airlines = airlines + "," + appliedAirlines.get(k)
        }
        if (!(appliedAirlines.size == 0)) {
            bundle.putString("airline_filter", airlines)
        }
        var timings = ""
        // Only the applied onward departure slots are reported, read from depTimefinal. Labels
        // always appear in the order early, midday, morning, night, whatever order they were
        // tapped in.
        if (appliedDepTimes.size != 0) {
            val time = depTimefinal
            if (time.isEarly) timings = "0006_D"
            if (time.isMidday) {
                if (timings.length == 0) timings = "1206_D"
                else timings = timings + ",1206_D"
            }
            if (time.isMorning) {
                if (timings.length == 0) timings = "0612_D"
                else timings = timings + ",0612_D"
            }
            if (time.isNight) {
                if (timings.length == 0) timings = "1200_D"
                else timings = timings + ",1200_D"
            }
            bundle.putString("timing_filter", timings)
        }
        (fireBaseAnalyticsTracker.mFirebaseAnalytics as FirebaseAnalytics?)!!.logEvent("u_f_srp_filter",
            bundle)


        /// ONWARD SORTING /////
        if (isCheapest) {
            // Sorting reorders only the filtered outer list, so listItems keeps its original
            // order. The chosen sort is also stored as sort_selected.
            AppUtils.sortByPriceAscending(list)
            mPreferencesManager.mEditor
                .putString("sort_selected", "Cheapest").commit()

        } else if (isFastest) {
            AppUtils.sortByDurationAscending(list, mPreferencesManager)
            mPreferencesManager.mEditor
                .putString("sort_selected", "Fastest").commit()
        } else {
            // With neither flag set, the list is price-sorted and the stored sort is recorded as
            // Cheapest.
            mPreferencesManager.mEditor
                .putString("sort_selected", "Cheapest").commit()
            AppUtils.sortByPriceAscending(list)
        }
        // A new adapter is built on each apply; setAdapter2 decides between the one-way and
        // two-way adapter.
        setAdapter2(list)
    }


    @SuppressLint("SetTextI18n")
    fun setRangeSeekbar() {
        val rangeSeekBar = findViewById<RangeSeekBar>(R.id.rs_price)

        // The absolute bounds are set before the default and selected values so the later values
        // fall within the range.
        rangeSeekBar.absoluteMinValue = min
        rangeSeekBar.absoluteMaxValue = max
        rangeSeekBar.setValuePrimAndNumberType()
        rangeSeekBar.setDefaultMaxValue(max)
        rangeSeekBar.setDefaultMinValue(min)
        rangeSeekBar.setSelectedMinValue(min)
        rangeSeekBar.setSelectedMaxValue(max)
        // The click listener is empty, so taps on the bar itself do nothing beyond the
        // range-change listener below.
        rangeSeekBar.setOnClickListener(View.OnClickListener { })
        // Arabic places the currency after each amount, and other languages place it before; for
        // example, "<amount> <currency> - <amount> <currency>" versus "<currency> <amount> -
        // <currency> <amount>".
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_price_range).setText(AppUtils.decimalFormatAmount(
                mContext,
                min) + " " + mPreferencesManager.getDisplayCurrency() + " - " + AppUtils.decimalFormatAmount(
                mContext, max) + " " + mPreferencesManager.getDisplayCurrency())
        } else {
            findViewById<AppCompatTextView>(R.id.tv_price_range).setText(mPreferencesManager.getDisplayCurrency() + " " +
                AppUtils.decimalFormatAmount(mContext,
                    min) + " - " + mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                mContext, max))
        }
        // When a price filter is already applied, the selection and label are moved to the applied
        // bounds so reopening the sheet shows them.
        if (priceValue.isApplied) {
            // These locals shadow the activity's min and max; the activity fields keep the full
            // range.
            val min = priceValue.finalMin
            val max = priceValue.finalMax
            rangeSeekBar.setSelectedMinValue(min)
            rangeSeekBar.setSelectedMaxValue(max)
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                findViewById<AppCompatTextView>(R.id.tv_price_range).setText(AppUtils.decimalFormatAmount(
                    mContext,
                    min) + " " + mPreferencesManager.getDisplayCurrency() + " - " + AppUtils.decimalFormatAmount(
                    mContext, max) + " " + mPreferencesManager.getDisplayCurrency())
            } else {
                findViewById<AppCompatTextView>(R.id.tv_price_range).setText(mPreferencesManager.getDisplayCurrency()
                        + " " + AppUtils.decimalFormatAmount(mContext,
                    min) + " - " + mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                    mContext, max))
            }
        }
        // The range the price apply reads starts as the selection the bar shows, so applying it
        // untouched keeps the results that bar covers.
        priceValue.min = rangeSeekBar.selectedMinValue
        priceValue.max = rangeSeekBar.selectedMaxValue
        rangeSeekBar.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onRangeSeekBarValuesChanged(
                bar: RangeSeekBar?,
                minValue: Number?,
                maxValue: Number?
            ) {
                // Both values are cast to Double?, so the bar must report Double values.
                val min = minValue as Double?
                val max = maxValue as Double?
                if (min != null && (this@FlightsSrpActivity.min == min) && max != null && (this@FlightsSrpActivity.max == max)) {
                    priceValue.isApplied = false
                    priceValue.max = max
                    priceValue.min = min
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        findViewById<AppCompatTextView>(R.id.tv_price_range)
                            .setText(AppUtils.decimalFormatAmount(mContext,
                                min) + " " + mPreferencesManager.getDisplayCurrency() + " - " + AppUtils.decimalFormatAmount(
                                mContext, max) + " " + mPreferencesManager.getDisplayCurrency())
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_price_range)
                            .setText(mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                                mContext, min) + " - " + mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                                mContext, max))
                    }
                } else {
                    // Outside the full-range case, both values are dereferenced with !!, so a null
                    // value here throws.
                    priceValue.max = max!!
                    priceValue.min = min!!
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        findViewById<AppCompatTextView>(R.id.tv_price_range).setText(AppUtils.decimalFormatAmount(
                            mContext,
                            min) + " " + mPreferencesManager.getDisplayCurrency() + " - "
                                + AppUtils.decimalFormatAmount(mContext, max) + " " + mPreferencesManager.getDisplayCurrency())
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_price_range)
                            .setText(mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                                mContext, min) + " - " + mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                                mContext, max))
                    }
                }
                // The selected values are written back onto the bar after every change.
                rangeSeekBar.setSelectedMinValue(min)
                rangeSeekBar.setSelectedMaxValue(max)
            }
        })


    }

    /**
     * Rebuilds the results list with a new adapter each time. RETURN journeys get a
     * TwoWayAdapter, which is kept in a local variable; other journeys get a OnewayAdapter,
     * which is stored in the adapter field. The sort chip is coloured orange on every call.
     */
    fun setAdapter2(list: ArrayList<ArrayList<ResponseListItem>>) {
        findViewById<AppCompatTextView>(R.id.tv_sort).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
        val rv_srp_results: RecyclerView =
            findViewById<RecyclerView>(R.id.rv_srp_results)
        // A new LinearLayoutManager is attached on every call, along with the new adapter below.
        rv_srp_results.setLayoutManager(LinearLayoutManager(mContext,
            RecyclerView.VERTICAL,
            false))

        if (mPreferencesManager.getJourneySelected()
                .equals("RETURN", ignoreCase = true)
        ) {
            // The TwoWayAdapter is held only in this local variable, so the adapter field keeps
            // any earlier one-way adapter.
            val adapter = TwoWayAdapter(mContext, list, this, mPreferencesManager)
            findViewById<RecyclerView>(R.id.rv_srp_results).setAdapter(adapter)
        } else {
            adapter = OnewayAdapter(mContext, list, this, mPreferencesManager)
            findViewById<RecyclerView>(R.id.rv_srp_results).setAdapter(adapter)
        }
    }

    /**
     * true shows the onward airline list and highlights its tab, and false shows the return list.
     * Only visibility and colours change; both adapters and their selections stay as they are.
     */
    fun switchAirlineTabs(flag: Boolean) {
        if (flag) {
            findViewById<AppCompatTextView>(R.id.tv_one_way_airline).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            findViewById<View>(R.id.onwardTabUnderLineView_airline).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_return_airline).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            findViewById<View>(R.id.returnTabUnderLineView_airline).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.rv_airlines).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(R.id.rv_airlines_ret).setVisibility(View.GONE)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_return_airline).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            findViewById<View>(R.id.returnTabUnderLineView_airline).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_one_way_airline).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            findViewById<View>(R.id.onwardTabUnderLineView_airline).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.rv_airlines).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.rv_airlines_ret).setVisibility(View.VISIBLE)
        }
    }

    /**
     * true shows the onward stops list, and false shows the return one. Each call builds a new
     * adapter from the rows plus the live stopsListFinal or stopsListFinalReturn, the same lists
     * that the click callbacks edit.
     */
    fun switchStopTabs(flag: Boolean) {
        if (flag) {
            findViewById<AppCompatTextView>(R.id.tv_one_way_stop).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            findViewById<View>(R.id.onwardTabUnderLineView_stop).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_return_stop).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            findViewById<View>(R.id.retrunTabUnderLineView_stop).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.rv_onWard_tab).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(R.id.rv_return_tab).setVisibility(View.GONE)
            onWardstopsAdapter = StopsAdapter(mContext, stopsOnward, stopsListFinal, this)
            findViewById<RecyclerView>(R.id.rv_onWard_tab).setLayoutManager(LinearLayoutManager(mContext,
                RecyclerView.VERTICAL,
                false))
            findViewById<RecyclerView>(R.id.rv_onWard_tab).setAdapter(onWardstopsAdapter)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_return_stop).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            findViewById<View>(R.id.retrunTabUnderLineView_stop).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_one_way_stop).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            findViewById<View>(R.id.onwardTabUnderLineView_stop).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.rv_onWard_tab).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.rv_return_tab).setVisibility(View.VISIBLE)
            returnStopsAdapter =
                ReturnStopsAdapter(mContext, stopsReturn, stopsListFinalReturn, this)
            findViewById<RecyclerView>(R.id.rv_return_tab).setLayoutManager(LinearLayoutManager(mContext,
                RecyclerView.VERTICAL,
                false))
            findViewById<RecyclerView>(R.id.rv_return_tab).setAdapter(returnStopsAdapter)
        }
    }

    /**
     * true shows the onward time slots, and false the return ones. Only views are swapped, and no
     * TimeFilter flags change.
     */
    fun switchTimeTabs(flag: Boolean) {
        if (flag) {
            findViewById<AppCompatTextView>(R.id.tv_one_way_Time).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            findViewById<View>(R.id.onwardTabUnderLineView_Time).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_return_Time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            findViewById<View>(R.id.retrunTabUnderLineView_Time).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_one_way).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.rl_return).setVisibility(View.GONE)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_return_Time).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            findViewById<View>(R.id.retrunTabUnderLineView_Time).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tv_one_way_Time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            findViewById<View>(R.id.onwardTabUnderLineView_Time).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_one_way).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_return).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Resets all sixteen slots, departure and arrival on both legs, to the unselected drawable and
     * black_2 colours. Filter flags are left untouched.
     */
    fun greyAll() {
        findViewById<RelativeLayout>(R.id.rl_dep_early).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_dep_morning).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_dep_afternoon).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_dep_night).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<AppCompatTextView>(R.id.tv_dep_early).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_early_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_early).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_morning).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_morning_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_morning).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_afternoon).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_afternoon_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_afternoon).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_night).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_night_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_night).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_early).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_early_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_early).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_morning).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_morning_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_morning).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_afternoon).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_afternoon_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_afternoon).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_night).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_night_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_night).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<RelativeLayout>(R.id.rl_arr_early).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_arr_morning).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_arr_afternoon).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_arr_night).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))

        findViewById<RelativeLayout>(R.id.rl_dep_ret_early).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_dep_ret_morning).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_dep_ret_afternoon).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_dep_ret_night).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_early).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_early_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_dep_ret_early).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_morning).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_morning_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_dep_ret_morning).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_afternoon).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_afternoon_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_dep_ret_afternoon).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_night).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_dep_ret_night_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_dep_ret_night).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_early).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_early_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_ret_early).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_morning).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_morning_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_ret_morning).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_afternoon).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_afternoon_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_ret_afternoon).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_night).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_arr_ret_night_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<ImageView>(R.id.iv_arr_ret_night).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<RelativeLayout>(R.id.rl_arr_ret_early).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_arr_ret_morning).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_arr_ret_afternoon).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        findViewById<RelativeLayout>(R.id.rl_arr_ret_night).setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
    }

    /**
     * Greys every slot, then restyles only the onward departure and arrival slots. When a list is
     * applied, its final filter is assigned into the working field by reference, so both fields
     * then name one TimeFilter object.
     */
    fun setTimeFilters() {
        if (appliedDepTimes.size == 0 && appliedArrTimes.size == 0) {
            greyAll()
        } else {
            greyAll()
            if (appliedDepTimes.size != 0) depTime = depTimefinal
            if (appliedArrTimes.size != 0) arrTime = arrTimeFinal
            // Each true flag restyles its slot; return-leg slots stay grey from greyAll.
            if (depTime.isEarly) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_dep_early),
                findViewById<AppCompatTextView>(R.id.tv_dep_early),
                findViewById<AppCompatTextView>(R.id.tv_dep_early_time),
                findViewById<ImageView>(R.id.iv_early))
            if (depTime.isMorning) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_dep_morning),
                findViewById<AppCompatTextView>(R.id.tv_dep_morning),
                findViewById<AppCompatTextView>(R.id.tv_dep_morning_time),
                findViewById<ImageView>(R.id.iv_morning))
            if (depTime.isMidday) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_dep_afternoon),
                findViewById<AppCompatTextView>(R.id.tv_dep_afternoon),
                findViewById<AppCompatTextView>(R.id.tv_dep_afternoon_time),
                findViewById<ImageView>(R.id.iv_afternoon))
            if (depTime.isNight) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_dep_night),
                findViewById<AppCompatTextView>(R.id.tv_dep_night),
                findViewById<AppCompatTextView>(R.id.tv_dep_night_time),
                findViewById<ImageView>(R.id.iv_night))

            if (arrTime.isEarly) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_arr_early),
                findViewById<AppCompatTextView>(R.id.tv_arr_early),
                findViewById<AppCompatTextView>(R.id.tv_arr_early_time),
                findViewById<ImageView>(R.id.iv_arr_early))
            if (arrTime.isMorning) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_arr_morning),
                findViewById<AppCompatTextView>(R.id.tv_arr_morning),
                findViewById<AppCompatTextView>(R.id.tv_arr_morning_time),
                findViewById<ImageView>(R.id.iv_arr_morning))
            if (arrTime.isMidday) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_arr_afternoon),
                findViewById<AppCompatTextView>(R.id.tv_arr_afternoon),
                findViewById<AppCompatTextView>(R.id.tv_arr_afternoon_time),
                findViewById<ImageView>(R.id.iv_arr_afternoon))
            if (arrTime.isNight) setColorsForTime(findViewById<RelativeLayout>(R.id.rl_arr_night),
                findViewById<AppCompatTextView>(R.id.tv_arr_night),
                findViewById<AppCompatTextView>(R.id.tv_arr_night_time),
                findViewById<ImageView>(R.id.iv_arr_night))
        }
    }

    /**
     * Marks one time slot as selected: the selected drawable plus orange text and icon tint.
     */
    fun setColorsForTime(
        slotRow: RelativeLayout,
        label: TextView, timeLabel: TextView, icon: ImageView
    ) {
        slotRow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_selected))
        label.setTextColor(ContextCompat.getColor(mContext, R.color.orange))
        timeLabel.setTextColor(ContextCompat.getColor(mContext, R.color.orange))
        icon.setColorFilter(ContextCompat.getColor(mContext, R.color.orange))
    }

    /**
     * Reverses setColorsForTime for one slot, using the same drawable and colours greyAll applies.
     */
    fun setblackForTime(
        slotRow: RelativeLayout,
        label: TextView, timeLabel: TextView, icon: ImageView
    ) {
        slotRow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.time_unselected))
        label.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        timeLabel.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        icon.setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
    }

    /**
     * flightResults is cast to Serializable, so the list passed in must be a Serializable
     * implementation. Analytics runs first; the move to FlightBookingActivity is posted 50 ms
     * later on a Handler tied to the calling thread's looper.
     */
    override fun onOnewayClick(flightResults: MutableList<ResponseListItem?>?, position: Int) {
        val bundle = Bundle()
        bundle.putSerializable("flightResults", flightResults as Serializable?)
        bundle.putBoolean("isoneway", true)
        fireBaseAnalyticsTracker.onFlightSelected(requestBody,
            flightResults,
            mPreferencesManager,
            startTime)

        // The try covers only posting the Runnable; an exception thrown later inside crossFade is
        // not caught here.
        try {
            Handler().postDelayed({
                CrossFadeUtils.crossFade(this,
                    FlightBookingActivity::class.java,
                    bundle,
                    false,
                    false)
            }, 50)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as onOnewayClick, but isoneway is false so the booking screen receives a two-way
     * result.
     */
    override fun onTwowayClick(flightResults: MutableList<ResponseListItem?>?, position: Int) {
        val bundle = Bundle()
        bundle.putSerializable("flightResults", flightResults as Serializable?)
        fireBaseAnalyticsTracker.onFlightSelected(requestBody,
            flightResults,
            mPreferencesManager,
            startTime)
        bundle.putBoolean("isoneway", false)
        try {
            Handler().postDelayed({
                CrossFadeUtils.crossFade(this,
                    FlightBookingActivity::class.java,
                    bundle,
                    false,
                    false)
            }, 50)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Edits stopsListFinal directly, with no separate applied copy. A selection therefore takes
     * effect at the next applyFilters, even if the stops sheet is closed without pressing apply.
     * remove drops one occurrence of the value.
     */
    override fun onWardStopsClick(position: Int, filter: StopsFilter) {
        if (filter.isSelected) {
            stopsListFinal.add(filter.getValue())
        } else {
            stopsListFinal.remove(filter.getValue())
        }
    }

    /**
     * Same as onWardStopsClick, but for stopsListFinalReturn.
     */
    override fun onReturnStopsClick(position: Int, filter: StopsFilter) {
        if (filter.isSelected) {
            stopsListFinalReturn.add(filter.getValue())
        } else {
            stopsListFinalReturn.remove(filter.getValue())
        }
    }

    /**
     * The row is looked up by position in filterAirlines or filterAirlinesReturn, and only its
     * isSelected flag is flipped. An "ONWARD" journey type, matched ignoring case, selects the
     * onward list, and any other value selects the return list. appliedAirlines and
     * appliedAirlinesReturn are not changed here.
     */
    public override fun onAirlineClick(filter: AirlineFilter?, position: Int, journeyType: String) {
        if (journeyType.equals("ONWARD", true)) {
            if (filterAirlines.get(position).isSelected) {
                filterAirlines[position].isSelected = false
            } else {
                filterAirlines[position].isSelected = true
            }
            filterAirlineAdapter!!.notifyItemRangeChanged(position, 1)
        } else {
            if (filterAirlinesReturn.get(position).isSelected) {
                filterAirlinesReturn[position].isSelected = false
            } else {
                filterAirlinesReturn[position].isSelected = true
            }

            filterAirlineAdapterReturn!!.notifyItemRangeChanged(position, 1)
        }
    }


    override fun onBackPressed() {
        // While the dimmed background is visible, back closes every sheet instead of leaving; a
        // second press then finishes the activity.
        if (findViewById<RelativeLayout>(R.id.rl_filter_bg).getVisibility() == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.rl_filter_bg).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.rl_airlines_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_sort_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_stops_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_price_filter).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_time_filter).setVisibility(View.GONE)
        } else {
            super.onBackPressed()
        }
    }
}
