/*
 * Lets the user pick a departure city, either from a live airport search or from recent searches.
 * Typed text of three or more characters is sent to HomeViewModel, and AutoSearchResultsObserver
 * handles the LiveData results. When the view is created, a background AsyncTask reads recent
 * searches from the local database and shows them in a RecyclerView. Tapping a recent search
 * copies the whole saved journey into PreferencesManager and closes the activity with RESULT_OK.
 * mActivity and mContext are set in onCreateView, and every listener and callback here depends on
 * that.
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

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnemex.app.DatabaseClient
import com.ixnemex.app.R
import com.ixnemex.app.adapters.SearchAirportsAdapter
import com.ixnemex.app.adapters.SearchRecentAdapter
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.dto.RecentSearches
import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.interfaces.RecentSearchInterface
import com.ixnemex.app.ui.FlightsSelectionActivity
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.PreferencesManager
import com.ixnemex.app.viewmodels.HomeViewModel

import kotlinx.android.synthetic.main.fragment_from_search.view.*

import java.util.Calendar

class FromSearchFragment : Fragment(), RecentSearchInterface {

    private lateinit var searchAirportsAdapter: SearchAirportsAdapter

    /**
     * This field is read by FromCityItemClickListener, so reading it before onCreateView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity
    lateinit var mContext: Context

    lateinit var parentView: View
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Holds the LiveData of the latest query, so the next query can detach its observers before
     * observing new results.
     */
    private var autoSearchResults: LiveData<List<GetCitiesBean>>? = null
    private var mPreferencesManager: PreferencesManager? = null

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        parentView = inflater.inflate(R.layout.fragment_from_search, container, false)
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // activity!! throws if the fragment is not attached when its view is built.
        mContext = activity!!
        mActivity = activity!!
        mPreferencesManager = PreferencesManager.instance(mContext)

        // Focus goes to the search field so the user can type straight away.
        parentView.tv_from.isFocusable = true
        parentView.tv_from.requestFocus()

        parentView.tv_from.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // The trim drops characters up to the space character, so " ab " counts as two
                // characters and nothing is requested until a third one is typed.
                val length = charSequence.toString().trim { it <= ' ' }.length
                if (length == 0 || length < 3) {
                    return
                }
                val query = charSequence.toString().trim { it <= ' ' }
                // Connectivity is checked here and again inside getAutoSearchResults, and each
                // failed check shows the network dialog.
                if (AppUtils.isOnline(mContext)) {
                    getAutoSearchResults(query)
                } else {
                    AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
                }
            }

        })

        // The task runs each time the view is created, so the recent list is reloaded whenever
        // this fragment's view is rebuilt.
        GetRecentSearches(mContext).execute()

        // The close button goes through the activity's normal back handling, so it pops the back
        // stack or finishes the activity.
        parentView.iv_close.setOnClickListener {
            activity!!.onBackPressed()
        }

        return parentView
    }

    private fun getAutoSearchResults(query: String) {
        if (AppUtils.isOnline(mContext)) {
            // Results are always requested with the "en" language code and observed with this
            // fragment as lifecycle owner; the previous query's results are no longer observed.
            homeViewModel.getFlightsAutoSearchResults(mContext, query, "en")
                    .also { autoSearchResults?.removeObservers(this); autoSearchResults = it }
                    .observe(this, AutoSearchResultsObserver(this))
        } else {
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This is an inner class so onPostExecute can reach parentView. Its own mContext hides the
     * fragment's field, which is why the fragment's context is named explicitly below.
     */
    inner class GetRecentSearches internal constructor(private val mContext: Context) : AsyncTask<Unit, Unit, List<RecentSearches>?>() {
        override fun doInBackground(vararg params: Unit): List<RecentSearches>? {
            // The cutoff is today at 00:00:00 in the device time zone, but milliseconds are kept.
            // At 15:42:10.123 it becomes 00:00:00.123 today, and that value is passed to
            // getAllRecentSearches.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // The !! throws NullPointerException on the worker thread if the DAO accessor returns
            // null.
            return DatabaseClient.getInstance(mContext).appDatabase.recentSearchesDao()!!.getAllRecentSearches(calendar.timeInMillis)
        }

        override fun onPostExecute(list: List<RecentSearches>?) {
            super.onPostExecute(list)
            // A null or empty result hides both the header and the list, so no empty section is
            // ever shown.
            if (list != null && list.isNotEmpty()) {
                parentView.tv_recent_searches.visibility = View.VISIBLE
                parentView.rv_recent_searches.visibility = View.VISIBLE

                parentView.rv_recent_searches.layoutManager = LinearLayoutManager(this@FromSearchFragment.mContext)
                // The adapter gets this fragment as its RecentSearchInterface, so taps on rows
                // come back to onRecentSearchClick.
                val searchRecentAdapter = SearchRecentAdapter(this@FromSearchFragment.mContext, list, this@FromSearchFragment)
                parentView.rv_recent_searches.adapter = searchRecentAdapter
            } else {
                parentView.tv_recent_searches.visibility = View.GONE
                parentView.rv_recent_searches.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike a city pick, this fills in both departure and arrival, dates, journey type and class.
     * It also finishes the activity whatever the isFrom flag is.
     */
    override fun onRecentSearchClick(recentSearches: RecentSearches) {

        mPreferencesManager!!.setJourneyType(recentSearches.journeyType)
        mPreferencesManager!!.setReturnDate(recentSearches.retDate)
        mPreferencesManager!!.setDepDate(recentSearches.depdate)
        mPreferencesManager!!.setClassType(recentSearches.classType)
        mPreferencesManager!!.setDepCityName(recentSearches.fromCity)
        mPreferencesManager!!.setDepCityNameAR(recentSearches.fromCityAR)
        mPreferencesManager!!.setArrCityName(recentSearches.toCity)
        mPreferencesManager!!.setDepAirportCode(recentSearches.fromAirport)
        mPreferencesManager!!.setArrAirportCode(recentSearches.toAirport)
        mPreferencesManager!!.setDepCountryName(recentSearches.fromCountry)
        mPreferencesManager!!.setDepCountryNameAR(recentSearches.fromCountryAR)
        mPreferencesManager!!.setArrCityNameAR(recentSearches.toCityAR)
        mPreferencesManager!!.setArrCountryNameAR(recentSearches.toCountryAR)
        mPreferencesManager!!.setArrCountryName(recentSearches.toCountry)

        (mActivity as FlightsSelectionActivity).setResult(Activity.RESULT_OK, Intent())
        (mActivity as FlightsSelectionActivity).finish()
    }

    override fun onBookingClicked(query: String?, cabin_type: String?, position: Int, flightResult: ResponseListItem) {

    }


}
