/*
 * Shows a summary of one flight's outbound and, for round trips, return legs, followed by a list
 * of booking options sorted by price, all built from a serialized result list passed in the launch
 * intent. onCreate reads the extras, sends a Kochava "Ad View" event for the first result, fills
 * the summary views and hands the sorted list to BookingOptionsAdapter with this activity as its
 * callback. When an option is clicked, onBookingClicked builds a redirect URL carrying a fresh
 * click id, logs a Firebase event and a Kochava "Add to Cart" event, posts a tracking request, and
 * opens WebViewActivity after a short delay. Both methods share flightResult and
 * mPreferencesManager, so onCreate must set them before any click arrives.
 */
package com.ixnemex.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnemex.app.Application
import com.ixnemex.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnemex.app.adapters.BookingOptionsAdapter
import com.ixnemex.app.dto.AirlineFilter
import com.ixnemex.app.dto.RecentSearches
import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.dto.SaveTrackingDataRequestBody
import com.ixnemex.app.dto.SaveTrackingDataResponse
import com.ixnemex.app.interfaces.RecentSearchInterface
import com.ixnemex.app.repositories.SaveTrackingCallback
import com.ixnemex.app.networklayer.RetrofitApi
import com.ixnemex.app.networklayer.RetrofitClient
import com.ixnemex.app.utils.APIUtils
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.Constants
import com.ixnemex.app.utils.CrossFadeUtils
import com.ixnemex.app.utils.FireBaseAnalyticsTracker
import com.ixnemex.app.utils.KochavaAnalyticsTracker
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager
import com.ixnemex.app.viewmodels.SrpViewModel
import com.google.gson.GsonBuilder
import com.kochava.tracker.events.Event
import com.squareup.picasso.Picasso

import retrofit2.Call

import java.util.ArrayList
import java.util.Locale

class FlightBookingActivity : AppCompatActivity(), RecentSearchInterface {
    /**
     * Starts empty and is replaced by the intent's list, then by a price-sorted copy;
     * onBookingClicked indexes this sorted copy with the adapter's position.
     */
    var flightResult: List<ResponseListItem> = ArrayList()

    /**
     * Set to this activity in onCreate and passed wherever a Context is needed; onBookingClicked
     * unwraps it with !!.
     */
    var mContext: Context? = null
    /**
     * Set once in onCreate from PreferencesManager.instance; onBookingClicked reads it with !!
     * throughout, so it must be non-null before any booking click.
     */
    var mPreferencesManager: PreferencesManager? = null
    lateinit var srpViewModel: SrpViewModel
    lateinit var fireBaseAnalyticsTracker: FireBaseAnalyticsTracker
    lateinit var kochavaAnalyticsTracker: KochavaAnalyticsTracker
    /**
     * Defaults to a one-way trip when the "isoneway" extra is absent; it decides whether the
     * return views are filled and whether rl_roundtrip is shown.
     */
    var isOneway = true;


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_flight_booking)
        mContext = this@FlightBookingActivity
        fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(this)
        // mContext was set on the line above, so let always runs here; the tracker's context later
        // supplies the "Lang" value for both Kochava events.
        mContext?.let { kochavaAnalyticsTracker = KochavaAnalyticsTracker(it) }

        srpViewModel = ViewModelProvider(this).get(SrpViewModel::class.java)
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        mPreferencesManager = PreferencesManager.instance(mContext)

        // Each level guards the next, so a missing intent, missing extras or missing keys simply
        // leave isOneway and flightResult at their defaults.
        if(intent!=null){
            if(intent.extras !=null){
                if(intent.extras!!.containsKey("isoneway")){
                    isOneway = intent.extras!!.getBoolean("isoneway")
                }

                if(intent.extras!!.containsKey("flightResults")){
                    // The extra is read as a Serializable and cast to a list of ResponseListItem,
                    // so the sender must put a serializable list of that type under this key.
                    flightResult =  intent.extras!!.getSerializable("flightResults") as List<ResponseListItem>

                    val preferencesManager = mPreferencesManager
                    // The Ad View event reads the first item, so an empty list sends none.
                    if(preferencesManager!=null && flightResult.isNotEmpty()){

                        // The display name falls back to an empty string when no airline filter
                        // matches the designator.
                        var airName = ""
                        var listAirlines: MutableList<AirlineFilter> = ArrayList<AirlineFilter>()
                        val airlineFilters: MutableList<AirlineFilter> = Application.airlineFilterList
                        // Every filter whose code equals the designator is collected, but only the
                        // first match is used; if two entries share a code, the earlier one in
                        // Application.airlineFilterList supplies the name.
                        for (i in airlineFilters.indices) {
                            // Both this event and the price below read the first item in the
                            // order received, before the sort further down.
                            if (airlineFilters.get(i).code == flightResult!!.get(0).outboundLeg.segments.get(0).flightNumber.designator) {
                                listAirlines.add(airlineFilters.get(i))
                            }
                        }

                        if (listAirlines.size > 0) {
                            airName = listAirlines.get(0).nameEn

                        }

                        val logEvent = Event.buildWithEventName("Ad View")
                        var domain = preferencesManager.getDomain()
                        // The "Others" domain is reported as "COM"; onBookingClicked applies the
                        // same mapping to partner_id and the "Add to Cart" Domain.
                        if (domain == "Others") domain = "COM"
                        (logEvent as Event).setCustomStringValue("Domain",domain)
                        (logEvent as Event).setCustomStringValue("Lang", LocaleHelper.getLanguage(kochavaAnalyticsTracker.context).lowercase(Locale.getDefault()))
                        (logEvent as Event).setCustomStringValue("UUID",
                            preferencesManager.getAndroidDeviceID()
                        )
                        (logEvent as Event).setCustomStringValue("DeviceID",
                            preferencesManager.getAndroidDeviceID()
                        )
                        (logEvent as Event).setCustomStringValue("start_date", preferencesManager.getDepDate())
                        (logEvent as Event).setCustomStringValue("return_date", if ((preferencesManager.getJourneyType()
                                .equals("RETURN", ignoreCase = true))
                        ) preferencesManager.getReturnDate() else "")
                        (logEvent as Event).setCustomStringValue("currency", preferencesManager.getCurrencyType())
                        (logEvent as Event).setCustomNumberValue("Totalpax", preferencesManager.getPaxCount().toDouble())
                        (logEvent as Event).setCustomStringValue("route", preferencesManager.getDepAirportCode().toString() + "-" + preferencesManager.getArrAirportCode())
                        (logEvent as Event).setCustomStringValue("TripType",
                            if ((preferencesManager.getJourneyType().equals("ONWARD"))) "oneway" else "roundtrip"
                        )
                        (logEvent as Event).setCustomStringValue("Airline_name", airName)
                        (logEvent as Event).setCustomStringValue("Airline_code", flightResult!!.get(0).outboundLeg.segments[0].flightNumber.designator)
                        (logEvent as Event).setCustomNumberValue("Adults", preferencesManager.getFinalAdultCount().toDouble())
                        (logEvent as Event).setCustomNumberValue("Child", preferencesManager.getFinalChildCount().toDouble())
                        (logEvent as Event).setCustomNumberValue("price", flightResult!!.get(0).priceInfo.totalPrice)

                        // Send the event to the event queue
                        logEvent.send()


                    }

                }
            }
        }

        val ivBack = findViewById<AppCompatImageView>(R.id.iv_back_review)
        ivBack.setOnClickListener(ActionClickListener(this, 1))

        // Without results, every summary view and the booking list are left unfilled, as the Ad
        // View event above is left unsent.
        if (flightResult.size != 0) {
            // The first segment's departure string is parsed with the ISO-like pattern, then
            // formatted by AppUtils using that segment's departure airport code.
            val createdDate = Constants.getParseFormattoDate(flightResult!!.get(0).outboundLeg.segments.get(0).depDateTime, "yyyy-MM-dd'T'HH:mm:ss")
            val date = AppUtils.getDisplayDate(
                mContext, createdDate, flightResult!!.get(0).outboundLeg.segments.get(0).departureAirportCode)
            val onewayDate = findViewById<AppCompatTextView>(R.id.tv_oneway_date)
            onewayDate.text = date

            val onewayAirOne = findViewById<AppCompatImageView>(R.id.iv_airline_oneway)
            Picasso.get().load(flightResult!!.get(0).outboundLeg.segments.get(0).flightNumber.airlineImage)
                .into(onewayAirOne)
            val tvDepTime = findViewById<AppCompatTextView>(R.id.tv_deptime_oneway)

            val depTime = AppUtils.getTime(
                mContext, flightResult!!.get(0).outboundLeg.segments.get(0).depDateTime
            )
            tvDepTime.text = depTime
            val tvArrTime = findViewById<AppCompatTextView>(R.id.tv_arrtime_oneway)
            // The arrival time comes from the last segment, at index size - 1; for a leg of three
            // segments this is index 2, so connections show the final arrival.
            val arrTime = AppUtils.getTime(
                mContext,
                flightResult!!.get(0).outboundLeg.segments.get(flightResult!!.get(0).getOutboundLeg().segments.size - 1).arrDateTime
            )

            tvArrTime.text = arrTime
            val tvDuration = findViewById<AppCompatTextView>(R.id.tv_duration_oneway)
            // This view receives the first segment's departure airport code, and tv_nonstop_oneway
            // below receives the last segment's arrival airport code.
            tvDuration.text = flightResult!!.get(0).outboundLeg.segments.get(0).departureAirportCode
            val tvNonStop = findViewById<AppCompatTextView>(R.id.tv_nonstop_oneway)
            tvNonStop.text =
                flightResult!!.get(0).outboundLeg.segments.get(flightResult!!.get(0).getOutboundLeg().segments.size - 1).arrivalAirportCode


            // The inbound leg is read only for round trips, so a one-way result without inbound
            // segments is never touched here.
            if (!isOneway) {
                val tvDepTimeReturn = findViewById<AppCompatTextView>(R.id.tv_deptime_return)
                val returnDepTime = AppUtils.getTime(
                    mContext, flightResult!!.get(0).inboundLeg.segments.get(0).depDateTime
                )
                tvDepTimeReturn.text = returnDepTime
                val tvArrTimere = findViewById<AppCompatTextView>(R.id.tv_arrtime_return)
                val returnArrTime = AppUtils.getTime(
                    mContext, flightResult!!.get(0).inboundLeg.segments.get(flightResult!!.get(0).getInboundLeg().segments.size - 1).arrDateTime
                )
                tvArrTimere.text = returnArrTime
                val tvDurationre = findViewById<AppCompatTextView>(R.id.tv_duration_return)
                tvDurationre.text = flightResult!!.get(0).inboundLeg.segments.get(0).departureAirportCode
                val tvNonStopre = findViewById<AppCompatTextView>(R.id.tv_nonstop_return)
                // As with the outbound leg, the first inbound segment gives the departure side and
                // the last inbound segment gives the arrival side.
                tvNonStopre.text =
                    flightResult!!.get(0).inboundLeg.segments.get(flightResult!!.get(0).getInboundLeg().segments.size - 1).arrivalAirportCode
                val createdDatereturn = Constants.getParseFormattoDate(flightResult!!.get(0).inboundLeg.segments.get(0).depDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                val datereturn = AppUtils.getDisplayDate(
                    mContext, createdDatereturn, flightResult!!.get(0).inboundLeg.segments.get(0).departureAirportCode
                )
                val onewayDatereturn = findViewById<AppCompatTextView>(R.id.tv_return_date)
                onewayDatereturn.text = datereturn

                val returnAirOne = findViewById<AppCompatImageView>(R.id.iv_airline_return)
                Picasso.get().load(flightResult!!.get(0).inboundLeg.segments.get(0).flightNumber.airlineImage)
                    .into(returnAirOne)
            }
            val rvBookingOptions = findViewById<RecyclerView>(R.id.rv_booking_options)
            rvBookingOptions.setLayoutManager(LinearLayoutManager(mContext))
            // The sort is ascending by total price and stable, so prices 320, 150, 150 become 150,
            // 150, 320 with the two 150 fares in received order; it runs before the adapter is
            // built so adapter positions match flightResult.
            flightResult=flightResult.sortedWith(compareBy { it.priceInfo.totalPrice })
            // Passing this activity as the callback routes option clicks to onBookingClicked;
            // mPreferencesManager is unwrapped with !!, so it must be set by this point.
            val bookingOptionsAdapter = BookingOptionsAdapter(
                mContext!!, (flightResult!!), this@FlightBookingActivity, mPreferencesManager!!
            )
            rvBookingOptions.setAdapter(bookingOptionsAdapter)
        }

        findViewById<RelativeLayout>(R.id.rl_filter_bg).setOnClickListener(MainActivityClickListener1(this, 1))
        // Each leg's card opens the layovers panel for that leg.
        findViewById<RelativeLayout>(R.id.rl_oneway_details).setOnClickListener(MainActivityClickListener2(this))
        findViewById<RelativeLayout>(R.id.rl_return_details).setOnClickListener(MainActivityClickListener3(this, 1))

        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(MainActivityClickListener11(this, 1))

        // The round-trip block is hidden or shown from isOneway alone, even when no results
        // arrived.
        if (isOneway) {
            findViewById<RelativeLayout>(R.id.rl_roundtrip).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_roundtrip).visibility = View.VISIBLE
        }


    }

    /**
     * Required by RecentSearchInterface; recent searches do nothing on this screen.
     */
    override fun onRecentSearchClick(recentSearches: RecentSearches?) {
    }

    /**
     * Called by BookingOptionsAdapter with the partner URL, the provider name, the clicked
     * position in the sorted list and the clicked item; it logs analytics, reports tracking and
     * then opens the partner page.
     */
    override fun onBookingClicked(
        webUrl: String?, name: String, position: Int,
        flightResults: ResponseListItem
    ) {
        // Builds a 12-character id from 62 letters and digits; the same id is placed in the URL,
        // the Kochava Click_id and the tracking request, so all three can be matched.
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val id = (1..12)
            .map { allowedChars[kotlin.random.Random.nextInt(0, allowedChars.size)]
            }
            .joinToString("")

        val bundle = Bundle()
        // The id is appended as a query parameter named by the item's dlClickId, so webUrl is
        // expected to already carry a query string.
        val url = webUrl+"&"+flightResults.dlClickId+"="+id
        // partner_id joins the item's source and the domain; for example source "ABC" with domain
        // "Others" gives "ABC_COM".
        bundle.putString(
            "web_url", (url+"&utm_source=%27eashyhop%27&" +
                    "partner_id=" + flightResults.source + "_" + (if ((mPreferencesManager!!.getDomain()) == "Others") "COM" else mPreferencesManager!!.getDomain()))
        )
        // The whole clicked item is passed on as a Serializable for WebViewActivity to read.
        bundle.putSerializable("flight_provider", flightResults)

        // This is the sorted list from onCreate, so position refers to the same row the user
        // clicked.
        val results: List<ResponseListItem> = flightResult

        val analyticsBundle = Bundle()


        // The trip type here comes from getJourneySelected, while the other checks in this method
        // use getJourneyType.
        if (mPreferencesManager!!.getJourneySelected().equals("ONWARD")) {
            analyticsBundle.putString("trip_type", "OneWay")
        } else {
            analyticsBundle.putString("trip_type", "RoundTrip")
        }
        analyticsBundle.putString("sector", mPreferencesManager!!.mPreferences.getString("sector", ""))

        //o_date

        if (mPreferencesManager!!.getDepartureDate() != null && !(mPreferencesManager!!.getDepartureDate().length == 0)) {

            analyticsBundle.putInt(
                "o_date", Constants.getFireBaseDate("yyyyMMdd",
                    Constants.getParseFormattoDate(mPreferencesManager!!.getDepartureDate(),"yyyyMMdd")).toInt())
        }

        // total_fares counts every result on this screen, not just the visible ones.
        analyticsBundle.putInt("total_fares", results!!.size)


        // r_date is filled only for a non-empty arrival date on a journey that is not ONWARD;
        // otherwise the key is still present with a null value.
        if (mPreferencesManager!!.getArrivalDate() != null && !(mPreferencesManager!!.getArrivalDate().length == 0)&&!mPreferencesManager!!.getJourneyType().equals("ONWARD")) {

            analyticsBundle.putInt(
                "r_date", Constants.getFireBaseDate("yyyyMMdd",
                    Constants.getParseFormattoDate(mPreferencesManager!!.getArrivalDate(),"yyyyMMdd")).toInt())
        } else {
            analyticsBundle.putString("r_date", null)
        }

        //sort_selected
        analyticsBundle.putString(
            "sort_selected", (mPreferencesManager!!.getSortSelected())
        )


        // Positions are zero-based while the rank is one-based, so the top row reports fare_rank
        // 1.
        analyticsBundle.putInt("fare_rank", position + 1)

        analyticsBundle.putString(
            "airline_rank", mPreferencesManager!!.mPreferences.getString(
                "Airline_Rank", null
            )
        )
        // The provider code is read from the clicked row of the sorted list, matching the
        // fare_rank above.
        analyticsBundle.putString("ota_selected", results!!.get(position).partnerCode)

        analyticsBundle.putInt("pax_count", mPreferencesManager!!.getPaxCount())

        var cabinClass = ""

        // The class code is lowercased with the English locale so "Y" maps to "y" on any device;
        // codes other than y, c or f leave the class as an empty string.
        when (mPreferencesManager!!.getClassType().lowercase(Locale.ENGLISH)) {
            "y" -> cabinClass = "Economy"
            "c" -> cabinClass = "Business"
            "f" -> cabinClass = "First"
        }


        analyticsBundle.putString(
            "class", cabinClass
        )
        analyticsBundle.putInt("results_count", mPreferencesManager!!.getResultsCount())
        analyticsBundle.putInt("provider_count", mPreferencesManager!!.getPartnerCount())
        // The lowest price comes from preferences rather than from the list here.
        analyticsBundle.putDouble("lowest_srp_price", mPreferencesManager!!.getMinPrice().toDouble())

        // From here on, stops, price, boarding and landing time and flight number come from the
        // clicked position, as ota_selected does; stops count the layovers between segments.
        analyticsBundle.putInt("stops", results.get(position).getOutboundLeg().segments.size - 1)

        // Stops count the layovers between segments, so a single-segment leg reports 0 and a
        // three-segment leg reports 2.
        analyticsBundle.putDouble(
            "selected_flight_price", results!!.get(position).getPriceInfo().totalPrice
        )
        val boardingTime =
            AppUtils.getTimeFirebase(results!!.get(position).getOutboundLeg().segments
                .get(0).depDateTime
            )
        // Colons are stripped and the rest is parsed, so a time such as "07:45" becomes 745; any
        // other non-digit character would make toInt throw.
        analyticsBundle.putInt("boarding_time", boardingTime.replace(":", "").toInt())


        // Landing time uses the last outbound segment, as the summary view does in onCreate.
        var landingTime = AppUtils.getTimeFirebase(results!!.get(position).getOutboundLeg().segments
            .get(results!!.get(position).getOutboundLeg().segments.size - 1).arrDateTime
        )

        analyticsBundle.putInt("landing_time", landingTime.replace(":", "").toInt())
        analyticsBundle.putString("book_option", "Normal")

        // The flight number is the first outbound segment's designator and number joined by a
        // space.
        analyticsBundle.putString(
            "flight_number", results!!.get(position).getOutboundLeg().segments.get(0).getFlightNumber()
                .getDesignator() + " " + results!!.get(position).getOutboundLeg().segments.get(0)
                .getFlightNumber().getNumber()
        )

        // The provider name comes from the adapter, not from the list.
        analyticsBundle.putString("provider_selected", name)

        (fireBaseAnalyticsTracker.mFirebaseAnalytics as FirebaseAnalytics?)!!.logEvent("u_f_selected_a2c", analyticsBundle)

        analyticsBundle.toString()


        // The Handler uses this thread's looper, so the launch runs only after this method returns
        // and at least 50 ms later; by then both events below have been built and the tracking
        // call has been enqueued.
        Handler().postDelayed({
            CrossFadeUtils.makeScaleUpAnimationActivityBundle(mContext, WebViewActivity::class.java, bundle, false, false)
        }, 50)




        // Same first-match airline lookup as in onCreate, but keyed on the clicked item passed in
        // rather than the first result.
        var listAirlines: MutableList<AirlineFilter> = ArrayList<AirlineFilter>()
        val airlineFilters: MutableList<AirlineFilter> = Application.airlineFilterList
        for (i in airlineFilters.indices) {
            if (airlineFilters.get(i).code == flightResults.outboundLeg.segments.get(0).flightNumber.designator) {
                listAirlines.add(airlineFilters.get(i))
            }
        }
        var airName: String = ""
        if (listAirlines.size > 0) {
            airName = listAirlines.get(0).nameEn

        }

        // Carries the same fields as "Ad View" plus OTA and Click_id, all taken from the clicked
        // item instead of the first result.
        val logEvent = Event.buildWithEventName("Add to Cart")

        var domain = mPreferencesManager!!.getDomain()
        if (domain == "Others") domain = "COM"
        (logEvent as Event).setCustomStringValue("Domain",domain)
        (logEvent as Event).setCustomStringValue("Lang", LocaleHelper.getLanguage(kochavaAnalyticsTracker.context).lowercase(Locale.getDefault()))
        (logEvent as Event).setCustomStringValue("UUID",
            mPreferencesManager!!.getAndroidDeviceID()
        )
        (logEvent as Event).setCustomStringValue("DeviceID",
            mPreferencesManager!!.getAndroidDeviceID()
        )
        (logEvent as Event).setCustomStringValue("start_date", mPreferencesManager!!.getDepDate())
        (logEvent as Event).setCustomStringValue("return_date", if ((mPreferencesManager!!.getJourneyType()
                .equals("RETURN", ignoreCase = true))
            ) mPreferencesManager!!.getReturnDate() else "")
        (logEvent as Event).setCustomStringValue("currency", mPreferencesManager!!.getCurrencyType())
        (logEvent as Event).setCustomNumberValue("Totalpax", mPreferencesManager!!.getPaxCount().toDouble())
        (logEvent as Event).setCustomStringValue("route", mPreferencesManager!!.getDepAirportCode().toString() + "-" + mPreferencesManager!!.getArrAirportCode())
        (logEvent as Event).setCustomStringValue("TripType",
            if ((mPreferencesManager!!.getJourneyType().equals("ONWARD"))) "oneway" else "roundtrip"
        )
        (logEvent as Event).setCustomStringValue("Airline_name", airName)
        (logEvent as Event).setCustomStringValue("Airline_code", flightResults.outboundLeg.segments.get(0).flightNumber.designator)
        (logEvent as Event).setCustomStringValue("OTA", flightResults.source)
        (logEvent as Event).setCustomNumberValue("Adults", mPreferencesManager!!.getFinalAdultCount().toDouble())
        (logEvent as Event).setCustomNumberValue("Child", mPreferencesManager!!.getFinalChildCount().toDouble())
        (logEvent as Event).setCustomNumberValue("price", flightResults.priceInfo.totalPrice)
        (logEvent as Event).setCustomStringValue("Click_id",id)
        // Send the event to the event queue
        logEvent.send()


        // The tracking request repeats the search from preferences and adds the click id and the
        // clicked item's source, so the server can tie the redirect to this click.
        var saveTrackingDataRequestBody = SaveTrackingDataRequestBody()
        saveTrackingDataRequestBody.currency = mPreferencesManager!!.currencyType
        saveTrackingDataRequestBody.departureDateStr = AppUtils.getDate2(
            mPreferencesManager!!.depDate
        )

        // arrivalDateStr is empty only when no return date is stored, while arrivalDate below is
        // empty for any journey type other than RETURN.
        saveTrackingDataRequestBody.arrivalDateStr = if ((mPreferencesManager!!.returnDate == null)) ""
        else  AppUtils.getDate2(mPreferencesManager!!.returnDate)

        saveTrackingDataRequestBody.locale = LocaleHelper.getLanguage(mContext)
        saveTrackingDataRequestBody.toCity = mPreferencesManager!!.arrCityName
        saveTrackingDataRequestBody.clickId = id
        saveTrackingDataRequestBody.totalPax = mPreferencesManager!!.paxCount
        saveTrackingDataRequestBody.arrivalDate = if ((mPreferencesManager!!.getJourneyType()
                .equals("RETURN", ignoreCase = true))
        ) mPreferencesManager!!.returnDate else ""
        saveTrackingDataRequestBody.tripType= mPreferencesManager!!.getJourneyType()


        saveTrackingDataRequestBody.fromCity = mPreferencesManager!!.depCityName
        saveTrackingDataRequestBody.adults = mPreferencesManager!!.finalAdultCount
        saveTrackingDataRequestBody.clientCode = flightResults!!.source
        saveTrackingDataRequestBody.departureDate = mPreferencesManager!!.depDate
        saveTrackingDataRequestBody.children = mPreferencesManager!!.finalChildCount
        // Each request from this method is tagged "OTA_Redirect".
        saveTrackingDataRequestBody.action = "OTA_Redirect"
        saveTrackingDataRequestBody.infant = mPreferencesManager!!.finalInfantCount

        // Report the redirect to the tracking endpoint; the response is not used
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // A new Retrofit client is built on every click using the base URL from APIUtils and the
        // Gson instance above.
        val baseUrl = APIUtils.getBaseUrl(this)
        val retrofitApi: RetrofitApi? = RetrofitClient().retrofitClient(100L, baseUrl, gson).create(RetrofitApi::class.java)
        PreferencesManager.instance(this)
        val call: Call<SaveTrackingDataResponse> = retrofitApi!!.saveTracking(saveTrackingDataRequestBody)
        val saveTrackingData: MutableLiveData<SaveTrackingDataResponse> = MutableLiveData()
        // Retrofit on Android delivers callbacks on the main thread, so setting value directly is
        // allowed. A failure publishes null and the booking flow continues either way.
        call.enqueue(SaveTrackingCallback(saveTrackingData))
        // The observer is tied to this activity's lifecycle and does nothing with the response.
        saveTrackingData.observe(this,  { flightResultResponse ->
        })


    }

}
