/*
 * Feeds each airport search response into FromSearchFragment's views. The recent-search heading
 * and list are hidden, and lv_location gets a new adapter and click listener built on that same
 * response list. The fragment's parentView and mContext are read at every change, so its views
 * must exist whenever a response arrives.
 */
package com.ixnemex.app.ui.fragments

import android.view.View
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.adapters.SearchAirportsAdapter
import com.ixnemex.app.dto.GetCitiesBean

/**
 * Shows the airports found for the departure search of FromSearchFragment. A null (failed) or
 * empty result leaves the current list and the recent searches as they are.
 */
class AutoSearchResultsObserver(private val fragment: FromSearchFragment) : Observer<List<GetCitiesBean>?> {

    override fun onChanged(airportsResponse: List<GetCitiesBean>?) {
        if (airportsResponse == null || airportsResponse.isEmpty()) {
            return
        }
        val parentView = fragment.parentView
        // Recent searches are hidden while search results are shown, so the two lists never
        // show together.
        parentView.findViewById<View>(R.id.tv_recent_searches).visibility = View.GONE
        parentView.findViewById<RecyclerView>(R.id.rv_recent_searches).visibility = View.GONE

        val listView = parentView.findViewById<ListView>(R.id.lv_location)
        // A new adapter per response replaces the old rows outright, so a 3-airport response after
        // a 10-airport one leaves exactly 3 rows.
        listView.adapter = SearchAirportsAdapter(fragment.mContext, airportsResponse)
        // The listener gets this response's list, so a tapped position indexes the same list the
        // adapter shows; a later response replaces both together.
        listView.onItemClickListener = FromCityItemClickListener(fragment, airportsResponse)
    }
}
