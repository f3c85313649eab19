/*
 * Serves two jobs chosen by lambdaId. For id 0, target is a MainActivity whose flight search
 * button gets enabled. For any other id, target is a Room query-interceptor database: its query
 * callback is read by reflection and told about the transaction start.
 */
package com.ixnemex.app.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.room.RoomDatabase

import com.ixnemex.app.R

import java.util.Collections

class MainActivityRunnable(public val target: Any, public val lambdaId: Int) : Runnable {
    override fun run() {
        // 0 re-enables the flight search button; any other id reports a deferred transaction start
        when (lambdaId) {
            0 -> {
                // The target must match the id, since a mismatched cast throws ClassCastException.
                val mainActivity = target as MainActivity
                mainActivity.findViewById<AppCompatTextView>(R.id.tv_search_flights).isEnabled = true
            }
            else -> Class.forName("androidx.room.QueryInterceptorDatabase").let { it.getDeclaredField("mQueryCallback")
                .apply { isAccessible = true }.get(it.cast(target)) as RoomDatabase.QueryCallback }
                .onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList())
        }
    }
}
