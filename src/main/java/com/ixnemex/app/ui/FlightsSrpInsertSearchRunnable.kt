/*
 * Inserts one RecentSearches row through the recentSearchesDao of the app database, doing the work
 * on whatever thread runs this Runnable.
 */
package com.ixnemex.app.ui

import com.ixnemex.app.DatabaseClient
import com.ixnemex.app.dto.RecentSearches

class FlightsSrpInsertSearchRunnable(private val activity: FlightsSrpActivity, private val recentSearches: RecentSearches) : Runnable {
    override fun run() {
        val db = DatabaseClient.getInstance(activity.mContext).appDatabase
        // The !! throws if recentSearchesDao returns null.
        val recentSearchesDao = db.recentSearchesDao()!!
        recentSearchesDao.insert(recentSearches)
    }
}
