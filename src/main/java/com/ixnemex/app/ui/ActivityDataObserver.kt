/*
 * Routes each value emitted to this observer to one of two screens, chosen by classId. For
 * MainActivity it passes a non-empty airline list to convertToHashMap. For FlightsSrpActivity it
 * treats the value as a flight search response: it stops the shimmer placeholder and progress bar,
 * then either shows the no-results panel or fills the activity with results. Filling covers the
 * result lists, copies of the filters, derived onward and return times, the price range, a
 * recent-search record saved on a background thread, and a reorder that puts the cheapest and
 * fastest groups first. It ends by logging an analytics event. The observer writes straight into
 * the activity's public fields and its preferences editor, so those fields (preferences manager,
 * request body, recentlySearched, startTime) must be set before the first emission arrives.
 */
package com.ixnemex.app.ui

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.Application
import com.ixnemex.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnemex.app.dto.AirlineFilter
import com.ixnemex.app.dto.Airlines
import com.ixnemex.app.dto.RecentSearches
import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.dto.SearchFlightResponse
import com.ixnemex.app.dto.StopsFilter
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.Constants
import com.ixnemex.app.utils.ShellLoadingLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.apache.commons.lang3.SerializationUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

/**
 * Holds the host activity and a selector. A classId equal to MAINACTIVITY casts the host to
 * MainActivity. Any other value casts it to FlightsSrpActivity, and that cast throws if the host
 * is a different class.
 */
class ActivityDataObserver(
    private val hostActivity: AppCompatActivity,
    private val classId: Int
) : Observer<Any?> {
    /**
     * The generic casts below (List<Airlines>, ArrayList<ArrayList<ResponseListItem>>) cannot be
     * checked at runtime because of type erasure, so only the outer class is verified and the
     * warnings are suppressed.
     */
    @Suppress("unchecked_cast")
    override fun onChanged(o: Any?) {
        // The branch is chosen by the constructor selector, not by the runtime type of the emitted
        // value, so the value must match what the chosen host expects.
        when (classId) {
            MAINACTIVITY -> {

                // Null and empty lists are ignored, so convertToHashMap runs only when at least
                // one airline is present.
                if (o != null) {
                    if ((o as List<Airlines>).size != 0) {
                        (hostActivity as MainActivity).convertToHashMap(o)
                    }
                }
            }
            else -> {
                // A null response is allowed here and leads to the no-results branch further down.
                val activity = hostActivity as FlightsSrpActivity
                val searchFlightResponse = o as SearchFlightResponse?

                val shellLoadingLayout: ShellLoadingLayout = activity.findViewById(R.id.shimmer_layout)
                // If the layout still holds a pending global-layout listener, it is removed from
                // the view tree observer before the shimmer is reset, so that listener does not
                // fire on later layout passes.
                shellLoadingLayout.startAnimationGlobalLayoutListener?.let {
                    shellLoadingLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                            it
                    )
                }
                // The placeholder and the linear progress indicator are hidden for both outcomes,
                // results or no results, before the branch below runs.
                shellLoadingLayout.resetShimmering()
                activity.findViewById<ShellLoadingLayout>(R.id.shimmer_layout)
                        .visibility = View.GONE
                activity.findViewById<LinearProgressIndicator>(R.id.pb_loading).visibility =
                        View.GONE

                // Results are shown only if at least one group exists. Later code indexes
                // responseList[0][0] and relies on this check.
                if (searchFlightResponse != null && searchFlightResponse.responseList.size > 0) {
                    // The response is kept on the activity so the filter, time and price steps
                    // below can read it back through activity.searchFlightResponse.
                    activity.searchFlightResponse = searchFlightResponse
                    activity.airlineFilterList = searchFlightResponse.airlineFilterList
                    // The app-wide Application.airlineFilterList is given the same list object as
                    // the activity field, not a copy. The ArrayList cast throws if the response
                    // uses another List type.
                    Application.airlineFilterList = activity.airlineFilterList as ArrayList<AirlineFilter>
                    // Appends to whatever listItems already holds, since nothing here clears it.
                    // The groups are added in server order, before the cheapest/fastest reorder
                    // further down.
                    activity.listItems.addAll(searchFlightResponse.responseList as ArrayList<ArrayList<ResponseListItem>>)

                    // Hides the no-results panel and shows the result list and the filter strip.
                    activity.findViewById<RelativeLayout>(R.id.rl_nff).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rv_srp_results).visibility =
                            View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rv_srp_results).visibility =
                            View.VISIBLE
                    activity.findViewById<HorizontalScrollView>(R.id.hsv_filters).visibility =
                            View.VISIBLE
                    // The journey type is matched case-insensitively against "RETURN". Any other
                    // value follows the one-way path, which hides the return rows and attaches no
                    // tab listeners.
                    if (activity.mPreferencesManager.journeySelected.equals(
                                    "RETURN",
                                    ignoreCase = true
                            )
                    ) {
                        // The return-journey rows for airline, stops and time are shown, and click
                        // listeners are attached to their tabs below.
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_return_airline).visibility =
                                View.VISIBLE
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_return_stops).visibility =
                                View.VISIBLE
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_return_time).visibility =
                                View.VISIBLE

                        // Journey filter Time
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_tab_Time)
                                .setOnClickListener {
                                    // Each click swaps which of the two time flags is set and
                                    // changes the onward label. Example: with onward true, a click
                                    // sets onward false, return true and the label to onward
                                    // departure time; the next click restores onward true and
                                    // switches to onward arrival time. The same neutral icon is
                                    // set in both cases.
                                    if (activity.journeyFilterTimeOnward) {
                                        activity.journeyFilterTimeOnward = false
                                        activity.journeyFilterTimeReturn = true
                                        activity.findViewById<ImageView>(R.id.iv_oneway_tab_stops).setImageResource(
                                                R.mipmap.time_neutral
                                        )
                                        activity.findViewById<TextView>(R.id.tv_oneway_tab_stops).text =
                                                activity.getString(R.string.text_fragment_tab_text_onward_departure_time)
                                    } else {
                                        activity.journeyFilterTimeOnward = true
                                        activity.journeyFilterTimeReturn = false
                                        activity.findViewById<ImageView>(R.id.iv_oneway_tab_stops).setImageResource(
                                                R.mipmap.time_neutral
                                        )
                                        activity.findViewById<TextView>(R.id.tv_oneway_tab_stops).text =
                                                activity.getString(R.string.text_fragment_tab_text_onward_arrival_time)
                                    }
                                }
                        activity.findViewById<RelativeLayout>(R.id.rl_return_tab)
                                .setOnClickListener {
                                    // Mirrors the onward time tab for the return leg. With the
                                    // return flag set, a click switches to return arrival time and
                                    // sets onward; otherwise it switches to return departure time
                                    // and sets return.
                                    if (activity.journeyFilterTimeReturn) {
                                        activity.journeyFilterTimeOnward = true
                                        activity.journeyFilterTimeReturn = false
                                        activity.findViewById<ImageView>(R.id.iv_return_tab_stops).setImageResource(
                                                R.mipmap.time_neutral
                                        )
                                        activity.findViewById<TextView>(R.id.tv_return_tab_stops).text =
                                                activity.getString(R.string.text_fragment_tab_text_return_arrival_time)
                                    } else {
                                        activity.journeyFilterTimeOnward = false
                                        activity.journeyFilterTimeReturn = true
                                        activity.findViewById<ImageView>(R.id.iv_return_tab_stops).setImageResource(
                                                R.mipmap.time_neutral
                                        )
                                        activity.findViewById<TextView>(R.id.tv_return_tab_stops).text =
                                                activity.getString(R.string.text_fragment_tab_text_return_departure_time)
                                    }
                                }
                        //Journey filter Airlines
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_tab_airline)
                                .setOnClickListener {
                                    // When the onward airline flag is set, a click moves it to the
                                    // return flag and shows the ascending icon with the
                                    // sort-by-price label. Otherwise both flags are cleared, and
                                    // the icon and label are left as they are.
                                    if (activity.journeyFilterAirlinesOnward) {
                                        activity.journeyFilterAirlinesOnward = false
                                        activity.journeyFilterAirlinesReturn = true
                                        activity.findViewById<ImageView>(R.id.iv_oneway_tab_airline).setImageResource(
                                                R.mipmap.ic_sort_ascending
                                        )
                                        activity.findViewById<TextView>(R.id.tv_oneway_tab_airline).text =
                                                activity.getString(R.string.text_fragment_tab_text_sort_by_price)
                                    } else {
                                        activity.journeyFilterAirlinesOnward = false
                                        activity.journeyFilterAirlinesReturn = false
                                    }
                                }
                        activity.findViewById<RelativeLayout>(R.id.rl_Return_tab_airline)
                                .setOnClickListener {
                                    // The return airline tab follows the same pattern. With the
                                    // return flag set, it moves the flag to onward and shows the
                                    // sort-by-price label; otherwise it clears both flags.
                                    if (activity.journeyFilterAirlinesReturn) {
                                        activity.journeyFilterAirlinesReturn = false
                                        activity.journeyFilterAirlinesOnward = true
                                        activity.findViewById<ImageView>(R.id.iv_return_tab_airline).setImageResource(
                                                R.mipmap.ic_sort_ascending
                                        )
                                        activity.findViewById<TextView>(R.id.tv_return_tab_airline).text =
                                                activity.getString(R.string.text_fragment_tab_text_sort_by_price)
                                    } else {
                                        activity.journeyFilterAirlinesOnward = false
                                        activity.journeyFilterAirlinesReturn = false
                                    }
                                }
                        //journeyFilterStops
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_tab_stop)
                                .setOnClickListener {
                                    // The onward stops tab alternates between ascending and
                                    // descending. With the onward flag set, a click sets return,
                                    // the ascending icon and the onward descending label;
                                    // otherwise it sets onward, the descending icon and the onward
                                    // ascending label.
                                    if (activity.journeyFilterStopsOnward) {
                                        activity.journeyFilterStopsOnward = false
                                        activity.journeyFilterStopsReturn = true
                                        activity.findViewById<ImageView>(R.id.iv_oneway_tab_stop).setImageResource(
                                                R.mipmap.ic_sort_ascending
                                        )
                                        activity.findViewById<TextView>(R.id.tv_oneway_tab_stop).text =
                                                activity.getString(R.string.text_fragment_tab_text_onward_desc)
                                    } else {
                                        activity.journeyFilterStopsOnward = true
                                        activity.journeyFilterStopsReturn = false
                                        activity.findViewById<ImageView>(R.id.iv_oneway_tab_stop).setImageResource(
                                                R.mipmap.ic_sort_descending
                                        )
                                        activity.findViewById<TextView>(R.id.tv_oneway_tab_stop).text =
                                                activity.getString(R.string.text_fragment_tab_text_onward_asc)
                                    }
                                }
                        activity.findViewById<RelativeLayout>(R.id.rl_return_tab_stop)
                                .setOnClickListener {
                                    // The return stops tab uses the same two states. With the
                                    // return flag set, a click sets onward, the ascending icon and
                                    // the return ascending label; otherwise it sets return, the
                                    // descending icon and the return descending label.
                                    if (activity.journeyFilterStopsReturn) {
                                        activity.journeyFilterStopsReturn = false
                                        activity.journeyFilterStopsOnward = true
                                        activity.findViewById<ImageView>(R.id.iv_return_tab_stop).setImageResource(
                                                R.mipmap.ic_sort_ascending
                                        )
                                        activity.findViewById<TextView>(R.id.tv_return_tab_stop).text =
                                                activity.getString(R.string.text_fragment_tab_text_return_asc)
                                    } else {
                                        activity.journeyFilterStopsReturn = true
                                        activity.journeyFilterStopsOnward = false
                                        activity.findViewById<ImageView>(R.id.iv_return_tab_stop).setImageResource(
                                                R.mipmap.ic_sort_descending
                                        )
                                        activity.findViewById<TextView>(R.id.tv_return_tab_stop).text =
                                                activity.getString(R.string.text_fragment_tab_text_return_desc)
                                    }
                                }
                    } else {
                        // One-way searches hide all three return rows. Their tab listeners are
                        // never attached on this path.
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_return_airline).visibility =
                                View.GONE
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_return_stops).visibility =
                                View.GONE
                        activity.findViewById<RelativeLayout>(R.id.rl_oneway_return_time).visibility =
                                View.GONE
                    }

                    // SerializationUtils.clone serializes and deserializes each filter, so every
                    // entry in filterAirlines (and in filterAirlinesReturn for return trips) is an
                    // independent copy. Selection changes on one list do not touch the response's
                    // filters or the other leg's list. Entries are appended to whatever the lists
                    // already contain.
                    val filterResponse = activity.searchFlightResponse
                    if (filterResponse != null) {
                        for (filter in filterResponse.airlineFilterList) {
                            activity.filterAirlines.add(SerializationUtils.clone(filter))
                        }
                        if (activity.mPreferencesManager.journeySelected.equals(
                                        "RETURN",
                                        ignoreCase = true
                                )
                        ) {
                            for (filter in filterResponse.airlineFilterList) {
                                activity.filterAirlinesReturn.add(SerializationUtils.clone(filter))
                            }
                        }
                    }
                    // Each group's display times are computed on its first item only. Departure is
                    // read from the first segment of the leg and arrival from the last segment.
                    val timesResponse = activity.searchFlightResponse
                    if (timesResponse != null) {
                        if (timesResponse.responseList != null) {
                            for (items in timesResponse.responseList) {
                                // String length decides the parser. A value longer than 16
                                // characters goes to getDepHours, and one of 16 or fewer goes to
                                // getDepHours2.
                                if (items[0].outboundLeg.segments[0].depDateTime.length > 16) items[0].onWardDepTime =
                                        AppUtils.getDepHours(
                                                items[0].outboundLeg.segments[0].depDateTime
                                        ) else items[0].onWardDepTime =
                                        AppUtils.getDepHours2(
                                                items[0].outboundLeg.segments[0].depDateTime
                                        )
                                // The length test reads the first segment's arrival string, while
                                // the value passed to the parser is the last segment's arrival
                                // string. For a single-segment leg they are the same string.
                                if (items[0].outboundLeg.segments[0].arrDateTime.length > 16) items[0].onWardArrTime =
                                        AppUtils.getDepHours(
                                                items[0].outboundLeg.segments[items[0].outboundLeg.segments.size - 1].arrDateTime
                                        ) else items[0].onWardArrTime =
                                        AppUtils.getDepHours2(
                                                items[0].outboundLeg.segments[items[0].outboundLeg.segments.size - 1].arrDateTime
                                        )

                                //Return
                                if (activity.mPreferencesManager.journeySelected.equals(
                                                "RETURN",
                                                ignoreCase = true
                                        )
                                        && items[0].inboundLeg.segments != null
                                        && items[0].inboundLeg.segments.size > 0
                                ) {
                                    // Inbound times are filled only for return journeys whose
                                    // inbound leg has at least one segment. For one-way journeys
                                    // returnDepTime and returnArrTime are left as they were.
                                    if (items[0].inboundLeg.segments[0].depDateTime.length > 16) items[0].returnDepTime =
                                            AppUtils.getDepHours(
                                                    items[0].inboundLeg.segments[0].depDateTime
                                            ) else items[0].returnDepTime =
                                            AppUtils.getDepHours2(
                                                    items[0].inboundLeg.segments[0].depDateTime
                                            )
                                    // As on the outbound leg, the parser is chosen by the first
                                    // inbound segment's arrival length, and the value comes from
                                    // the last inbound segment.
                                    if (items[0].inboundLeg.segments[0].arrDateTime.length > 16) items[0].returnArrTime =
                                            AppUtils.getDepHours(
                                                    items[0].inboundLeg.segments[items[0].inboundLeg.segments.size - 1].arrDateTime
                                            ) else items[0].returnArrTime =
                                            AppUtils.getDepHours2(
                                                    items[0].inboundLeg.segments[items[0].inboundLeg.segments.size - 1].arrDateTime
                                            )
                                }
                            }
                        }
                    }

                    // The non-null assertion throws if the response has no price filter. The
                    // minimum is also saved as a string under "min_price", and commit writes it
                    // synchronously.
                    activity.min = activity.searchFlightResponse?.priceFilterList?.minPrice!!
                    activity.mPreferencesManager.mEditor.putString(
                            "min_price",
                            activity.searchFlightResponse?.priceFilterList?.minPrice.toString()
                    ).commit()

                    // setRangeSeekbar is called only after both min and max are assigned, so it
                    // sees the price bounds of this response.
                    activity.max = activity.searchFlightResponse!!.priceFilterList.maxPrice
                    activity.setRangeSeekbar()
                    // Builds a RecentSearches record describing this search, filled from one of
                    // two sources depending on how the search started.
                    val dataBaseHandler = RecentSearches()

                    // A search reopened from history takes its route and dates from requestBody
                    // and its passengers, class and names from recentlySearched.
                    if (activity.isFromRecentSearch) {
                        // The id joins origin and destination with an underscore, for example
                        // "AAA_BBB", so repeated searches of one route produce the same id.
                        dataBaseHandler.id = activity.requestBody.from + "_" + activity.requestBody.to
                        if (activity.mPreferencesManager.journeySelected.equals(
                                        "RETURN",
                                        ignoreCase = true
                                )
                        ) {
                            // retDate is set only for return trips; ONWARD records leave it unset.
                            dataBaseHandler.journeyType = "RETURN"
                            dataBaseHandler.retDate = activity.requestBody.returnDate
                        } else dataBaseHandler.journeyType = "ONWARD"
                        dataBaseHandler.depdate = activity.requestBody.departureDate
                        dataBaseHandler.fromAirport = activity.recentlySearched.fromAirport
                        dataBaseHandler.toAirport = activity.recentlySearched.toAirport
                        dataBaseHandler.classType = activity.recentlySearched.classType
                        dataBaseHandler.timestamp = Calendar.getInstance().timeInMillis
                        dataBaseHandler.currency = activity.mPreferencesManager.currencyType
                        // The non-null assertion throws if the current currency type has no entry
                        // in the application's currency map.
                        val application: Application =
                                activity.mContext.applicationContext as Application
                        dataBaseHandler.currency_ar = application
                                .currencyBeanHashMap[activity.mPreferencesManager.currencyType]!!
                                .currency_ar
                        // The price comes from the first item of the first group, read before the
                        // reorder below changes group positions.
                        dataBaseHandler.price =
                                activity.searchFlightResponse!!.responseList[0][0].priceInfo.totalPrice
                        dataBaseHandler.adultNumber = activity.recentlySearched.adultNumber
                        dataBaseHandler.childNumber = activity.recentlySearched.childNumber
                        dataBaseHandler.infantNumber = activity.recentlySearched.infantNumber
                        dataBaseHandler.fromCity = activity.recentlySearched.fromCity
                        dataBaseHandler.toCity = activity.recentlySearched.toCity
                        dataBaseHandler.fromCountry = activity.recentlySearched.fromCountry
                        dataBaseHandler.toCountry = activity.recentlySearched.toCountry
                        dataBaseHandler.fromCityAR = activity.recentlySearched.fromCityAR
                        dataBaseHandler.toCityAR = activity.recentlySearched.toCityAR
                        dataBaseHandler.fromCountryAR = activity.recentlySearched.fromCountryAR
                        dataBaseHandler.toCountryAR = activity.recentlySearched.toCountryAR
                    } else {
                        // A new search takes every field from the preferences manager instead. Its
                        // return date still comes from requestBody.
                        dataBaseHandler.id =
                                activity.mPreferencesManager.depAirportCode + "_" + activity.mPreferencesManager.arrAirportCode
                        if (activity.mPreferencesManager.journeySelected.equals(
                                        "RETURN",
                                        ignoreCase = true
                                )
                        ) {
                            dataBaseHandler.journeyType = "RETURN"
                            dataBaseHandler.retDate = activity.requestBody.returnDate
                        } else dataBaseHandler.journeyType = "ONWARD"
                        dataBaseHandler.depdate = activity.mPreferencesManager.departureDate
                        dataBaseHandler.fromAirport = activity.mPreferencesManager.depAirportCode
                        dataBaseHandler.toAirport = activity.mPreferencesManager.arrAirportCode
                        dataBaseHandler.classType = activity.mPreferencesManager.classType
                        dataBaseHandler.timestamp = Calendar.getInstance().timeInMillis
                        dataBaseHandler.currency = activity.mPreferencesManager.currencyType
                        val application: Application =
                                activity.mContext.applicationContext as Application
                        dataBaseHandler.currency_ar = application
                                .currencyBeanHashMap[activity.mPreferencesManager.currencyType]!!
                                .currency_ar
                        dataBaseHandler.price =
                                activity.searchFlightResponse!!.responseList[0][0].priceInfo.totalPrice
                        dataBaseHandler.adultNumber = activity.mPreferencesManager.finalAdultCount
                        dataBaseHandler.childNumber = activity.mPreferencesManager.finalChildCount
                        dataBaseHandler.infantNumber = activity.mPreferencesManager.finalInfantCount
                        dataBaseHandler.fromCity = activity.mPreferencesManager.depCityName
                        dataBaseHandler.toCity = activity.mPreferencesManager.arrCityName
                        // Country names are read from raw preference keys with a null default, so
                        // they stay null if never stored.
                        dataBaseHandler.fromCountry = activity.mPreferencesManager.mPreferences.getString(
                                "dep_country_name",
                                null
                        )
                        dataBaseHandler.toCountry = activity.mPreferencesManager.mPreferences.getString(
                                "arr_country_name",
                                null
                        )
                        dataBaseHandler.fromCityAR = activity.mPreferencesManager.depCityNameAR
                        dataBaseHandler.toCityAR = activity.mPreferencesManager.arrCityNameAR
                        dataBaseHandler.fromCountryAR = activity.mPreferencesManager.mPreferences.getString(
                                "dep_country_name_ar",
                                null
                        )
                        dataBaseHandler.toCountryAR = activity.mPreferencesManager.mPreferences.getString(
                                "arr_country_name_ar",
                                null
                        )
                    }
                    // depdate is parsed with the pattern yyyyMMdd. It must already be in that form
                    // for either source above.
                    val expDate = Constants.getParseFormattoDate(
                            dataBaseHandler.depdate,
                            "yyyyMMdd"
                    ) // departure date


                    // Validity is the departure date at the current hour of day and minute.
                    // Example: at 15:40 the fields become hours 15 and minutes 40.
                    expDate.hours = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                    expDate.minutes = Calendar.getInstance()[Calendar.MINUTE]
                    // The validity is stored as epoch milliseconds of that adjusted departure
                    // moment.
                    dataBaseHandler.validity = expDate.time // valid till date


                    // The record is handed to FlightsSrpInsertSearchRunnable on a new thread, so
                    // the insert runs off the main thread while the UI work continues.
                    Thread(FlightsSrpInsertSearchRunnable(activity, dataBaseHandler)).start()


                    // Each stops filter value is lowered by one in place on the response objects.
                    // For example, a value of 1 becomes 0. Running this twice on the same response
                    // would lower the values twice.
                    for (stopsFilter in activity.searchFlightResponse!!.stopsFilterList) {
                        stopsFilter.value = stopsFilter.value - 1
                    }
                    // Both fields point to the same list object, so a change made through
                    // stopsOnward is also seen through stopsReturn.
                    activity.stopsOnward =
                            activity.searchFlightResponse!!.stopsFilterList as ArrayList<StopsFilter>
                    activity.stopsReturn =
                            activity.searchFlightResponse!!.stopsFilterList as ArrayList<StopsFilter>

                    // The first result is the cheapest, the fastest one is moved right after it
                    val responseItems = searchFlightResponse.responseList as ArrayList<ArrayList<ResponseListItem>>
                    // The flag is set before any reordering, so it stays attached to the group
                    // that arrived first.
                    responseItems[0][0].isCheapest = true

                    // ArrayList.clone is shallow: cpy is a new list holding the same group
                    // objects. Sorting it leaves responseItems in place, while fastestx remains
                    // the same object that indexOf and remove look up below.
                    val cpy = responseItems.clone() as ArrayList<ArrayList<ResponseListItem>>
                    val fastestx: ArrayList<ResponseListItem>
                    if (activity.mPreferencesManager.journeySelected.equals(
                                    "RETURN",
                                    ignoreCase = true
                            )
                    ) {
                        // A list with a single group needs no sort; that group counts as the
                        // fastest. Return trips use FlightTimeComparator and one-way
                        // trips use SegmentFlightTimeComparator. Whatever sorts first under
                        // that comparator is flagged as fastest.
                        if (cpy.size > 1) Collections.sort(
                                cpy,
                                FlightTimeComparator()
                        )
                        fastestx = cpy[0]
                    } else {
                        if (cpy.size > 1) Collections.sort(
                                cpy,
                                SegmentFlightTimeComparator()
                        )
                        fastestx = cpy[0]
                    }
                    // Only the first item of the fastest group is flagged. If that group is also
                    // the first group, it carries both the cheapest and fastest flags.
                    fastestx[0].isFastest = true

                    // The fastest group is moved to position 1, unless it was already first, in
                    // which case it goes back to 0. Example: [A,B,C,D] with fastest C at index 2
                    // becomes [A,B,D] after removal, then [A,C,B,D].
                    val idx = responseItems.indexOf(fastestx)
                    responseItems.remove(fastestx)

                    if (idx == 0) {
                        responseItems.add(0, fastestx)
                    } else {
                        responseItems.add(1, fastestx)
                    }
                    // responseItems and responseList are the same list object, so the adapter
                    // receives the reordered groups.
                    activity.setAdapter2(searchFlightResponse.responseList as ArrayList<ArrayList<ResponseListItem>>)
                    // At most five groups are used for the rank string; a list with three groups
                    // uses three.
                    val airlineRange = if (activity.listItems.size <= 5)
                        activity.listItems.size
                    else
                        5

                    var rank = ""
                    var i = 0

                    // Builds a comma-separated list of "designator number" for the first outbound
                    // segment of each group's first item. Example: "AB 123,CD 45". It reads
                    // listItems, which was filled in server order before the reorder.
                    while (i < airlineRange) {
                        val tempArray = activity.listItems[i]

                        if (rank.trim().isEmpty()) {
                            rank =
                                    tempArray[0]!!.outboundLeg.segments[0]!!.flightNumber.designator +
                                            " " + tempArray[0]!!.outboundLeg.segments[0]!!.flightNumber.number
                        } else {
                            rank =
                                    rank + "," + tempArray[0]!!.outboundLeg.segments[0]!!.flightNumber.designator +
                                            " " + tempArray[0]!!.outboundLeg.segments[0]!!.flightNumber.number
                        }
                        i++
                    }
                    // The result count and rank are saved synchronously with commit.
                    activity.mPreferencesManager.mEditor.putInt(
                            "results_count",
                            activity.listItems.size
                    ).commit()
                    activity.mPreferencesManager.mEditor.putString("Airline_Rank", rank).commit()

                    // Values for the analytics event are read once into locals. The counts come
                    // from the preferences manager, not from the lists above.
                    val fireBaseAnalyticsTracker = activity.fireBaseAnalyticsTracker
                    val requestBody = activity.requestBody
                    val nResultsCount = activity.mPreferencesManager.resultsCount
                    val nPartnersCount = activity.mPreferencesManager.partnerCount
                    val preferencesManager = activity.mPreferencesManager
                    val srpStart = activity.startTime

                    val fireBaseAnalytics = Bundle()
                    // Each key below is added to a single Bundle, which is logged once as the
                    // "u_f_res_time_srp" event.
                    fireBaseAnalytics.putString("trip_type", requestBody.tripType)
                    fireBaseAnalytics.putString(
                            "sector",
                            requestBody.from + "_" + requestBody.to
                    )
                    // o_date is added only when a departure date is present. The date is parsed as
                    // yyyyMMdd, reformatted by getFireBaseDate and stored as an integer.
                    if (requestBody.departureDate != null && requestBody.departureDate.isNotEmpty())
                        fireBaseAnalytics.putInt(
                                "o_date",
                                Constants.getFireBaseDate(
                                        "yyyyMMdd",
                                        Constants.getParseFormattoDate(
                                                requestBody.departureDate,
                                                "yyyyMMdd"
                                        )
                                ).toInt()
                        )
                    // r_date is added as an integer only when a return date exists and journeyType
                    // is not exactly "ONWARD"; this check is case-sensitive. Otherwise the key is
                    // stored with a null string.
                    if (requestBody.returnDate != null && requestBody.returnDate.isNotEmpty() && !preferencesManager
                                    .journeyType
                                    .equals("ONWARD")
                    )
                        fireBaseAnalytics.putInt(
                                "r_date",
                                Constants.getFireBaseDate(
                                        "yyyyMMdd",
                                        Constants.getParseFormattoDate(
                                                requestBody.returnDate,
                                                "yyyyMMdd"
                                        )
                                ).toInt()
                        )
                    else
                        fireBaseAnalytics.putString("r_date", null)
                    // pax_count is the sum of adults, children and infants from the request body.
                    fireBaseAnalytics.putInt(
                            "pax_count",
                            requestBody.adults + requestBody.children + requestBody
                                    .infant
                    )
                    fireBaseAnalytics.putString("class", requestBody.classType)
                    // The difference between responseTime and startTime is divided by 1000 with
                    // integer truncation. A difference of 2750 gives 2.
                    fireBaseAnalytics.putInt(
                            "srp_res_time",
                            ((preferencesManager.responseTime.toLong() - srpStart) / 1000).toInt()
                    )
                    // The partner and result counts are taken from the preferences manager as read
                    // above.
                    fireBaseAnalytics.putInt("provider_count", nPartnersCount)
                    fireBaseAnalytics.putInt("results_count", nResultsCount)
                    fireBaseAnalytics.putString("airline_rank", rank)

                    // nff is sent as the string "true" or "false", based only on the stored result
                    // count. It can therefore read "true" even on this branch, where results
                    // exist.
                    if (nResultsCount == 0)
                        fireBaseAnalytics.putString("nff", "true")
                    else
                        fireBaseAnalytics.putString("nff", "false")

                    // The lowest price is taken from preferencesManager.minPrice, converted to a
                    // double.
                    fireBaseAnalytics.putDouble(
                            "lowest_srp_price",
                            preferencesManager.minPrice.toDouble()
                    )
                    (fireBaseAnalyticsTracker.mFirebaseAnalytics as FirebaseAnalytics?)!!
                            .logEvent("u_f_res_time_srp", fireBaseAnalytics)
                    fireBaseAnalytics.toString()
                } else {
                    // Reached when the response is null or has no groups. It shows the no-results
                    // panel and hides the filters and the result list. No records, preferences or
                    // analytics are written on this path.
                    activity.findViewById<RelativeLayout>(R.id.rl_nff).visibility = View.VISIBLE
                    activity.findViewById<HorizontalScrollView>(R.id.hsv_filters).visibility =
                            View.GONE
                    activity.findViewById<RecyclerView>(R.id.rv_srp_results).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rv_srp_results).visibility =
                            View.GONE
                }
            }
        }
    }

    /**
     * MAINACTIVITY is the only named selector value. Every other classId takes the flight results
     * branch.
     */
    companion object {
        const val MAINACTIVITY = 0
    }
}
