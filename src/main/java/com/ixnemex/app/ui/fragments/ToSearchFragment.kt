/*
 * Lets the user choose departure and destination airports for a flight search, either from a
 * remote auto-search list or from a list of recent searches. onCreateView fills the two fields
 * from PreferencesManager, starts GetRecentSearches to show today's recent searches, and attaches
 * text watchers that ask HomeViewModel for matches once a field's trimmed text reaches three
 * characters while online. Both watchers write the shared fromClicked flag, and the list's item
 * click handler reads it at tap time. A true flag treats the tapped airport as a departure, which
 * is saved to preferences and shown in tv_from; a false flag hands it to
 * FlightsSelectionActivity.onToSelected as the destination. autoSearchResults keeps the latest
 * LiveData so that each new query detaches the previous one's observers, and tapping a recent
 * search copies it into preferences and finishes the host activity with RESULT_OK.
 */
package com.ixnemex.app.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnemex.app.DatabaseClient
import com.ixnemex.app.R
import com.ixnemex.app.adapters.SearchAirportsAdapter
import com.ixnemex.app.adapters.SearchRecentAdapter
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.dto.RecentSearches
import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.interfaces.RecentSearchInterface
import com.ixnemex.app.ui.FlightsSelectionActivity
import com.ixnemex.app.ui.MainActivityClickListener17
import com.ixnemex.app.ui.MainActivityClickListener18
import com.ixnemex.app.utils.AppUtils.displayDialog
import com.ixnemex.app.utils.AppUtils.isOnline
import com.ixnemex.app.utils.LocaleHelper.getLanguage
import com.ixnemex.app.utils.PreferencesManager
import com.ixnemex.app.viewmodels.HomeViewModel

import java.util.Calendar

/**
 * Implements RecentSearchInterface so it can be passed as the callback argument to
 * SearchRecentAdapter; the interface's two methods are at the end of the class. The host activity
 * must be a FlightsSelectionActivity, because several handlers cast mActivity to it and would
 * throw ClassCastException otherwise.
 */
class ToSearchFragment : Fragment(), RecentSearchInterface {

    /**
     * Set from activity in onCreateView, together with mActivity, so both point to the same host.
     * Being lateinit, reading either one before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * True while the latest edit came from tv_from and false after any edit to tv_to. It is read
     * when a list item is tapped, not when the list is built, so a list fetched for one field is
     * handled according to whichever field changed last.
     */
    var fromClicked = true
    /**
     * Replaced by a new adapter for each non-empty response; no other code in this class reads it
     * back.
     */
    var searchAirportsAdapter: SearchAirportsAdapter? = null
    lateinit var mActivity: Activity
    lateinit var homeViewModel: HomeViewModel
    /**
     * Holds the LiveData of the most recent auto-search request. It stays null until the first
     * query, and the safe call lets the first request skip the observer removal.
     */
    private var autoSearchResults: LiveData<List<GetCitiesBean>>? = null
    /**
     * Root of the inflated layout. GetRecentSearches, the text watchers and the list click
     * handlers all look up their views through it, so it must be assigned before any of them run,
     * which onCreateView does first.
     */
    lateinit var parentView: View

    @SuppressLint("StaticFieldLeak")
    inner class GetRecentSearches(val mContext: Context) :
        AsyncTask<Unit, Void?, Any?>() {
        /**
         * Runs off the main thread under AsyncTask. It reads the database through DatabaseClient
         * and returns the DAO's list unchanged; the `!!` on the DAO throws if recentSearchesDao()
         * returns null.
         */
        override fun doInBackground(vararg params: Unit): Any? {
            // Only searches from the start of today onwards
            val cal = Calendar.getInstance()
            // Clearing hour, minute and second turns the current time into the start of the day in
            // the default time zone. For example, a call at 14:05:30 produces 00:00:00 of the same
            // date, and its epoch milliseconds are the value passed to getAllRecentSearches.
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            val recentSearchesDao =
                DatabaseClient.getInstance(mContext).appDatabase.recentSearchesDao()!!
            return recentSearchesDao.getAllRecentSearches(cal.timeInMillis)
        }

        /**
         * Runs on the main thread, so it may touch views. The result is cast back to a nullable
         * MutableList<RecentSearches>, because doInBackground is declared to return Any?.
         */
        override fun onPostExecute(result: Any?) {
            val recentSearchesList = result as MutableList<RecentSearches>?
            super.onPostExecute(recentSearchesList)
            // A null or empty list takes the else branch, which hides both the recent-searches
            // header and the list. Any other list shows them both with a fresh vertical layout
            // manager and adapter.
            if (recentSearchesList != null && recentSearchesList.size != 0) {
                parentView!!.findViewById<AppCompatTextView>(R.id.tv_recent_searches).visibility =
                    View.VISIBLE
                parentView!!.findViewById<RecyclerView>(R.id.lv_recents).visibility =
                    View.VISIBLE
                parentView!!.findViewById<RecyclerView>(R.id.lv_recents).layoutManager =
                    LinearLayoutManager(
                        this@ToSearchFragment.mContext,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                // The fragment itself is passed as the click callback, so a tapped row can end in
                // onRecentSearchClick below.
                val adapter = SearchRecentAdapter(this@ToSearchFragment.mContext, recentSearchesList, this@ToSearchFragment)
                parentView!!.findViewById<RecyclerView>(R.id.lv_recents).adapter = adapter
            } else {
                parentView!!.findViewById<AppCompatTextView>(R.id.tv_recent_searches).visibility =
                    View.GONE
                parentView!!.findViewById<RecyclerView>(R.id.lv_recents).visibility =
                    View.GONE
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated first, because every later step in this method and in the async task reads
        // views through parentView.
        parentView = inflater.inflate(R.layout.fragment_to_search, container, false)
        // activity!! throws if the fragment is not attached. Both fields get the same Activity,
        // one typed as Context and one as Activity.
        mContext = activity!!
        mActivity = activity!!

        mPreferencesManager = PreferencesManager.instance(mContext)
        // Scoped to this fragment, so HomeViewModel is shared by both text watchers and is not
        // shared with the host activity.
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        // Pre-fills tv_from only when both a departure code and an English city name are stored.
        // The text is city plus "-" plus code, for example "Dubai-DXB", and it uses the Arabic
        // city name when the app language is "ar". This runs before the watcher is added, so it
        // starts no search.
        if (mPreferencesManager.getDepAirportCode() != null && mPreferencesManager.getDepCityName() != null) {
            if (getLanguage(mContext).equals("ar", ignoreCase = true)) {
                parentView!!.findViewById<AppCompatEditText>(R.id.tv_from).setText(
                    mPreferencesManager.getDepCityNameAR() + "-" + mPreferencesManager.getDepAirportCode())
            } else {
                parentView!!.findViewById<AppCompatEditText>(R.id.tv_from).setText(
                    mPreferencesManager.getDepCityName() + "-" + mPreferencesManager.getDepAirportCode())
            }
        }

        // Same pre-fill for tv_to from the stored arrival values. It also runs before tv_to's
        // watcher and click listener are attached, so it triggers neither.
        if (mPreferencesManager.getArrAirportCode() != null && mPreferencesManager.getArrCityName() != null) {
            if (getLanguage(mContext).equals("ar", ignoreCase = true)) {
                parentView!!.findViewById<AppCompatEditText>(R.id.tv_to).setText(
                    mPreferencesManager.getArrCityNameAR() + "-" + mPreferencesManager.getArrAirportCode())
            } else {
                parentView!!.findViewById<AppCompatEditText>(R.id.tv_to).setText(
                    mPreferencesManager.getArrCityName() + "-" + mPreferencesManager.getArrAirportCode())
            }
        }

        // The listener body is empty, so a tap on rl_from is accepted as a click but changes
        // nothing.
        parentView!!.findViewById<RelativeLayout>(R.id.rl_from).setOnClickListener {

        }

        // The close icon gets a MainActivityClickListener18 built with this fragment.
        parentView!!.findViewById<AppCompatImageView>(R.id.iv_close_to).setOnClickListener(MainActivityClickListener18(this))

        // Loads recent searches asynchronously. The list appears after onCreateView has returned,
        // once the query finishes.
        GetRecentSearches(mContext).execute()

        // Focuses the destination field when the fragment opens.
        parentView!!.findViewById<AppCompatEditText>(R.id.tv_to).isFocusable = true
        parentView!!.findViewById<AppCompatEditText>(R.id.tv_to).requestFocus()

        // Search handler for the departure field. Only onTextChanged has a body; the other two
        // TextWatcher callbacks are empty.
        parentView!!.findViewById<AppCompatEditText>(R.id.tv_from)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The length test is on the trimmed text, which drops leading and trailing
                    // characters at or below space. For example, "du" and "  du " both count as 2
                    // and are ignored, while "dub" counts as 3 and triggers a request.
                    if (s.toString().trim { it <= ' ' }.length >= 3) {
                        fromClicked = true
                        // When offline, no request is made, the network dialog is shown, and the
                        // previously shown list and its click handler stay as they were.
                        if (isOnline(mContext!!)) {
                            // Each change that leaves 3 or more characters starts a new request
                            // with a new observer tied to this fragment, and the previous request's
                            // is removed. The language argument is always "en", whatever the app
                            // locale is.
                            homeViewModel!!.getFlightsAutoSearchResults(
                                mContext!!,
                                s.toString().trim { it <= ' ' },
                                "en"
                            ).also { autoSearchResults?.removeObservers(this@ToSearchFragment); autoSearchResults = it }.observe(
                                this@ToSearchFragment
                            ) { airportsResponse: List<GetCitiesBean>? ->
                                if (airportsResponse != null && airportsResponse.isNotEmpty()) {
                                    // Reached only for a non-null, non-empty response. An empty or
                                    // null response changes nothing, so the last list stays on
                                    // screen. A real result hides the recent searches so the
                                    // airport list takes their place.
                                    parentView!!.findViewById<AppCompatTextView>(R.id.tv_recent_searches).visibility =
                                        View.GONE
                                    parentView!!.findViewById<RecyclerView>(R.id.lv_recents).visibility =
                                        View.GONE
                                    // A new adapter is built for each response, wrapping exactly
                                    // the list that the click handler below indexes by position.
                                    searchAirportsAdapter = SearchAirportsAdapter(
                                        mContext,
                                        airportsResponse
                                    )
                                    parentView!!.findViewById<ListView>(R.id.lv_location).adapter =
                                        searchAirportsAdapter
                                    // The handler is replaced with each response and captures that
                                    // response's list, so position always refers to the rows the
                                    // adapter is showing. The departure or destination choice
                                    // comes from fromClicked at tap time.
                                    parentView!!.findViewById<ListView>(R.id.lv_location)
                                        .onItemClickListener =
                                        AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                                            if (fromClicked) {
                                                // Departure branch with an arrival already stored.
                                                // If the stored arrival code equals the tapped
                                                // airport's code exactly, the pick is refused with a
                                                // dialog. For example, arrival "DXB" and a tapped
                                                // DXB show the dialog, while a tapped RUH is saved.
                                                if (mPreferencesManager.getArrAirportCode() != null) {
                                                    if (mPreferencesManager.getArrAirportCode()!!
                                                            .equals(
                                                                airportsResponse[position].airportCode
                                                            )
                                                    ) {
                                                        // Shows the same-city message and hides the
                                                        // someThingWentWrong view inside the dialog that
                                                        // displayDialog returns. Nothing is saved in this
                                                        // case.
                                                        displayDialog(
                                                            mContext,
                                                            mContext.getString(R.string.enter_same_from_to_city)
                                                        ).findViewById<View>(
                                                            R.id.someThingWentWrong
                                                        ).visibility = View.GONE
                                                    } else {
                                                        // Overwrites all seven departure values (code,
                                                        // airport, city and country names in English and
                                                        // Arabic) with the tapped row. The stored arrival
                                                        // values are left untouched.
                                                        mPreferencesManager.setDepAirportCode(
                                                            airportsResponse[position]
                                                                .airportCode
                                                        )
                                                        mPreferencesManager.setDepAirportName(
                                                            airportsResponse[position]
                                                                .airPortName_En
                                                        )
                                                        mPreferencesManager.setDepAirportNameAR(
                                                            airportsResponse[position]
                                                                .airPortName_Arb
                                                        )
                                                        mPreferencesManager.setDepCityName(
                                                            airportsResponse[position]
                                                                .cityName_En
                                                        )
                                                        mPreferencesManager.setDepCityNameAR(
                                                            airportsResponse[position]
                                                                .cityName_Arb
                                                        )
                                                        mPreferencesManager.setDepCountryName(
                                                            airportsResponse[position]
                                                                .countryName_En
                                                        )
                                                        mPreferencesManager.setDepCountryNameAR(
                                                            airportsResponse[position]
                                                                .countryName_Arb
                                                        )
                                                        // Writing tv_from fires its own watcher. A text such
                                                        // as "Dubai-DXB" is at least 3 characters, so while
                                                        // online another request is sent with that text.
                                                        // After the text is set, the host's onBackPressed
                                                        // runs, which happens only on this path where an
                                                        // arrival already existed.
                                                        if (getLanguage(mContext).equals(
                                                                "ar",
                                                                ignoreCase = true
                                                            )
                                                        ) {
                                                            parentView!!.findViewById<AppCompatEditText>(
                                                                R.id.tv_from
                                                            ).setText(mPreferencesManager
                                                                .getDepCityNameAR() + "-" + mPreferencesManager.getDepAirportCode())
                                                        } else {
                                                            parentView!!.findViewById<AppCompatEditText>(
                                                                R.id.tv_from
                                                            ).setText(mPreferencesManager
                                                                .getDepCityName() + "-" + mPreferencesManager.getDepAirportCode())
                                                        }
                                                        (mActivity as FlightsSelectionActivity).onBackPressed()
                                                    }
                                                } else {
                                                    // Departure branch with no stored arrival. There is
                                                    // nothing to compare against, so the same seven
                                                    // values are saved and tv_from is updated. Unlike
                                                    // the branch above, onBackPressed is not called, so
                                                    // the fragment stays open for the destination.
                                                    mPreferencesManager.setDepAirportCode(
                                                        airportsResponse[position]
                                                            .airportCode
                                                    )
                                                    mPreferencesManager.setDepAirportName(
                                                        airportsResponse[position]
                                                            .airPortName_En
                                                    )
                                                    mPreferencesManager.setDepAirportNameAR(
                                                        airportsResponse[position]
                                                            .airPortName_Arb
                                                    )
                                                    mPreferencesManager.setDepCityName(
                                                        airportsResponse[position]
                                                            .cityName_En
                                                    )
                                                    mPreferencesManager.setDepCityNameAR(
                                                        airportsResponse[position]
                                                            .cityName_Arb
                                                    )
                                                    mPreferencesManager.setDepCountryName(
                                                        airportsResponse[position]
                                                            .countryName_En
                                                    )
                                                    mPreferencesManager.setDepCountryNameAR(
                                                        airportsResponse[position]
                                                            .countryName_Arb
                                                    )
                                                    // Same language choice as the pre-fill: the Arabic
                                                    // city name when the app language is "ar", otherwise
                                                    // the English one.
                                                    if (getLanguage(mContext).equals(
                                                            "ar",
                                                            ignoreCase = true
                                                        )
                                                    ) {
                                                        parentView!!.findViewById<AppCompatEditText>(
                                                            R.id.tv_from
                                                        ).setText(mPreferencesManager
                                                            .getDepCityNameAR() + "-" + mPreferencesManager.getDepAirportCode())
                                                    } else {
                                                        parentView!!.findViewById<AppCompatEditText>(
                                                            R.id.tv_from
                                                        ).setText(mPreferencesManager
                                                            .getDepCityName() + "-" + mPreferencesManager.getDepAirportCode())
                                                    }
                                                }
                                            } else {
                                                // Destination branch, taken when tv_to was edited
                                                // last. If the tapped code equals the stored
                                                // departure code, the same dialog blocks the pick.
                                                // Otherwise, or when no departure is stored, the
                                                // tapped GetCitiesBean is handed to
                                                // FlightsSelectionActivity.onToSelected, and nothing
                                                // is written to preferences here.
                                                if (mPreferencesManager.getDepAirportCode() != null) {
                                                    if (mPreferencesManager.getDepAirportCode()!!
                                                            .equals(
                                                                airportsResponse[position].airportCode
                                                            )
                                                    ) {
                                                        // Same refusal as in the departure branch. The
                                                        // dialog's someThingWentWrong view is hidden and no
                                                        // callback reaches the activity.
                                                        displayDialog(
                                                            mContext,
                                                            mContext.getString(R.string.enter_same_from_to_city)
                                                        ).findViewById<View>(
                                                            R.id.someThingWentWrong
                                                        ).visibility = View.GONE
                                                    } else {
                                                        (mActivity
                                                                as FlightsSelectionActivity).onToSelected(
                                                            airportsResponse[position]
                                                        )
                                                    }
                                                } else {
                                                    (mActivity
                                                            as FlightsSelectionActivity).onToSelected(
                                                        airportsResponse[position]
                                                    )
                                                }
                                            }
                                        }
                                }
                            }
                        } else {
                            // Shown each time an offline edit leaves 3 or more characters, so
                            // continued typing can show the dialog repeatedly.
                            displayDialog(
                                mContext,
                                mContext.getString(R.string.network_msg)
                            )
                        }
                    }
                }
            })

        // Taps on the destination field go to a MainActivityClickListener17 built with this
        // fragment.
        parentView!!.findViewById<AppCompatEditText>(R.id.tv_to)
            .setOnClickListener(MainActivityClickListener17(this))

        // Search handler for the destination field, built the same way as tv_from's. It differs
        // only in setting fromClicked to false, which is what sends taps into the destination
        // branch.
        parentView!!.findViewById<AppCompatEditText>(R.id.tv_to)
            .addTextChangedListener(object : TextWatcher {
                // Clears the flag on every edit, including edits that leave fewer than 3
                // characters. After any change to tv_to, even tapping a row from an earlier
                // departure list is treated as a destination.
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    fromClicked = false
                }

                // Runs the same 3-character trimmed test as tv_from. The flag is cleared again
                // here, which keeps it false even if an earlier change was made through tv_from.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().trim { it <= ' ' }.length >= 3) {
                        fromClicked = false
                        // Requests also go out with the language "en", and each one detaches the
                        // observers of the previous LiveData, whichever field started that earlier
                        // request.
                        if (isOnline(mContext!!)) {
                            homeViewModel!!.getFlightsAutoSearchResults(
                                mContext,
                                s.toString().trim { it <= ' ' },
                                "en"
                            ).also { autoSearchResults?.removeObservers(this@ToSearchFragment); autoSearchResults = it }.observe(
                                this@ToSearchFragment
                            ) { airportsResponse: List<GetCitiesBean>? ->
                                if (airportsResponse != null && airportsResponse.isNotEmpty()) {
                                    // Same handling as for tv_from results: a non-empty list hides
                                    // the recent searches and replaces the airport list and its
                                    // handler.
                                    parentView!!.findViewById<AppCompatTextView>(R.id.tv_recent_searches).visibility =
                                        View.GONE
                                    parentView!!.findViewById<RecyclerView>(R.id.lv_recents).visibility =
                                        View.GONE
                                    // The new adapter replaces any adapter that tv_from's watcher
                                    // installed. Only one airport list is shown at a time, shared
                                    // by both fields.
                                    searchAirportsAdapter = SearchAirportsAdapter(
                                        mContext,
                                        airportsResponse
                                    )
                                    parentView!!.findViewById<ListView>(R.id.lv_location).adapter =
                                        searchAirportsAdapter
                                    // The handler body matches tv_from's. Because fromClicked is
                                    // read at tap time, the departure branch below is reached from
                                    // this list only if tv_from was edited after tv_to.
                                    parentView!!.findViewById<ListView>(R.id.lv_location)
                                        .onItemClickListener =
                                        AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                                            if (fromClicked) {
                                                // Departure branch with an arrival stored. A tapped
                                                // code equal to that arrival shows the dialog; any
                                                // other code is saved as the departure.
                                                if (mPreferencesManager.getArrAirportCode() != null) {
                                                    if (mPreferencesManager.getArrAirportCode()!!
                                                            .equals(
                                                                airportsResponse[position].airportCode
                                                            )
                                                    ) {
                                                        // The dialog is the same as in the tv_from handler,
                                                        // with the someThingWentWrong view hidden.
                                                        displayDialog(
                                                            mContext,
                                                            mContext.getString(R.string.enter_same_from_to_city)
                                                        ).findViewById<View>(
                                                            R.id.someThingWentWrong
                                                        ).visibility = View.GONE
                                                    } else {
                                                        // Writes the seven departure values from the tapped
                                                        // row, as the tv_from handler does.
                                                        mPreferencesManager.setDepAirportCode(
                                                            airportsResponse[position]
                                                                .airportCode
                                                        )
                                                        mPreferencesManager.setDepAirportName(
                                                            airportsResponse[position]
                                                                .airPortName_En
                                                        )
                                                        mPreferencesManager.setDepAirportNameAR(
                                                            airportsResponse[position]
                                                                .airPortName_Arb
                                                        )
                                                        mPreferencesManager.setDepCityName(
                                                            airportsResponse[position]
                                                                .cityName_En
                                                        )
                                                        mPreferencesManager.setDepCityNameAR(
                                                            airportsResponse[position]
                                                                .cityName_Arb
                                                        )
                                                        mPreferencesManager.setDepCountryName(
                                                            airportsResponse[position]
                                                                .countryName_En
                                                        )
                                                        mPreferencesManager.setDepCountryNameAR(
                                                            airportsResponse[position]
                                                                .countryName_Arb
                                                        )
                                                        // Writing tv_from here also fires tv_from's watcher,
                                                        // which sets fromClicked back to true and may send a
                                                        // new request with the combined text. onBackPressed
                                                        // on the host follows on this path.
                                                        if (getLanguage(mContext).equals(
                                                                "ar",
                                                                ignoreCase = true
                                                            )
                                                        ) {
                                                            parentView!!.findViewById<AppCompatEditText>(
                                                                R.id.tv_from
                                                            ).setText(mPreferencesManager
                                                                .getDepCityNameAR() + "-" + mPreferencesManager.getDepAirportCode())
                                                        } else {
                                                            parentView!!.findViewById<AppCompatEditText>(
                                                                R.id.tv_from
                                                            ).setText(mPreferencesManager
                                                                .getDepCityName() + "-" + mPreferencesManager.getDepAirportCode())
                                                        }
                                                        (mActivity as FlightsSelectionActivity).onBackPressed()
                                                    }
                                                } else {
                                                    // No arrival is stored, so the row is saved as the
                                                    // departure without a same-city check and the
                                                    // fragment stays open.
                                                    mPreferencesManager.setDepAirportCode(
                                                        airportsResponse[position]
                                                            .airportCode
                                                    )
                                                    mPreferencesManager.setDepAirportName(
                                                        airportsResponse[position]
                                                            .airPortName_En
                                                    )
                                                    mPreferencesManager.setDepAirportNameAR(
                                                        airportsResponse[position]
                                                            .airPortName_Arb
                                                    )
                                                    mPreferencesManager.setDepCityName(
                                                        airportsResponse[position]
                                                            .cityName_En
                                                    )
                                                    mPreferencesManager.setDepCityNameAR(
                                                        airportsResponse[position]
                                                            .cityName_Arb
                                                    )
                                                    mPreferencesManager.setDepCountryName(
                                                        airportsResponse[position]
                                                            .countryName_En
                                                    )
                                                    mPreferencesManager.setDepCountryNameAR(
                                                        airportsResponse[position]
                                                            .countryName_Arb
                                                    )
                                                    // Arabic city name when the app language is "ar",
                                                    // otherwise the English one, as in the pre-fill.
                                                    if (getLanguage(mContext).equals(
                                                            "ar",
                                                            ignoreCase = true
                                                        )
                                                    ) {
                                                        parentView!!.findViewById<AppCompatEditText>(
                                                            R.id.tv_from
                                                        ).setText(mPreferencesManager
                                                            .getDepCityNameAR() + "-" + mPreferencesManager.getDepAirportCode())
                                                    } else {
                                                        parentView!!.findViewById<AppCompatEditText>(
                                                            R.id.tv_from
                                                        ).setText(mPreferencesManager
                                                            .getDepCityName() + "-" + mPreferencesManager.getDepAirportCode())
                                                    }
                                                }
                                            } else {
                                                // Destination branch. The tapped code is checked
                                                // against the stored departure code; a different
                                                // code, or no stored departure, passes the row to
                                                // onToSelected on the host.
                                                if (mPreferencesManager.getDepAirportCode() != null) {
                                                    if (mPreferencesManager.getDepAirportCode()!!
                                                            .equals(
                                                                airportsResponse[position].airportCode
                                                            )
                                                    ) {
                                                        // Blocks a destination equal to the departure.
                                                        // Nothing is passed to the activity.
                                                        displayDialog(
                                                            mContext,
                                                            mContext.getString(R.string.enter_same_from_to_city)
                                                        ).findViewById<View>(
                                                            R.id.someThingWentWrong
                                                        ).visibility = View.GONE
                                                    } else {
                                                        (mActivity
                                                                as FlightsSelectionActivity).onToSelected(
                                                            airportsResponse[position]
                                                        )
                                                    }
                                                } else {
                                                    (mActivity
                                                            as FlightsSelectionActivity).onToSelected(
                                                        airportsResponse[position]
                                                    )
                                                }
                                            }
                                        }
                                }
                            }
                        } else {
                            // Offline: no request, and the current list stays as it is.
                            displayDialog(
                                mContext,
                                mContext.getString(R.string.network_msg)
                            )
                        }
                    }
                }

                // Left empty; all work happens in the two callbacks above.
                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Returned after all listeners are attached. The recent-search query started earlier
            // may still be running at this point.
            return parentView
    }

    /**
     * Called with a stored search. It copies that search into PreferencesManager and closes the
     * host activity, so the next screen reads the restored journey from preferences.
     */
    override fun onRecentSearchClick(recentSearches: RecentSearches) {
        // Journey type, return date, departure date and class come first, so the whole journey is
        // restored and not just the airports.
        mPreferencesManager.setJourneyType(recentSearches.journeyType)
        mPreferencesManager.setReturnDate(recentSearches.retDate)
        mPreferencesManager.setDepDate(recentSearches.depdate)
        mPreferencesManager.setClassType(recentSearches.classType)
        mPreferencesManager.setDepCityName(recentSearches.fromCity)
        mPreferencesManager.setArrCityName(recentSearches.toCity)
        // Airport codes are set for both ends. These are the values the same-city checks in the
        // list handlers compare against.
        mPreferencesManager.setDepAirportCode(recentSearches.fromAirport)
        mPreferencesManager.setArrAirportCode(recentSearches.toAirport)
        mPreferencesManager.setDepCountryName(recentSearches.fromCountry)
        mPreferencesManager.setArrCityName(recentSearches.toCity)

        // Arabic arrival names and both arrival country names are written, so the pre-fill's
        // Arabic branch has an arrival city to show.
        mPreferencesManager.setArrCityNameAR(recentSearches.toCityAR)
        mPreferencesManager.setArrCountryName(recentSearches.toCountry)
        mPreferencesManager.setArrCountryNameAR(recentSearches.toCountryAR)
        mPreferencesManager.setArrAirportNameAR(recentSearches.toAirportAr)


        // Arabic departure names, written for the same reason as the arrival ones above.
        mPreferencesManager.setDepAirportNameAR(recentSearches.fromAirportAr)
        mPreferencesManager.setDepCityNameAR(recentSearches.fromCityAR)
        mPreferencesManager.setDepCountryNameAR(recentSearches.fromCountryAR)

        // The cast throws ClassCastException if the host is not a FlightsSelectionActivity.
        val selectionActivity = mActivity as FlightsSelectionActivity
        // The result Intent carries no extras; the chosen search is held only in the preferences
        // written above. setResult must come before finish so that RESULT_OK is the result
        // delivered.
        selectionActivity.setResult(Activity.RESULT_OK, Intent())
        selectionActivity.finish()

    }

    /**
     * Part of RecentSearchInterface; its body is empty in this fragment, so any call to it has no
     * effect.
     */
    override fun onBookingClicked(
        fareType: String?,
        bookingCode: String?,
        position: Int,
        rsObj: ResponseListItem
    ) {

    }

    /**
     * Only calls super. autoSearchResults and its observer are tied to the fragment, not its view,
     * and are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
