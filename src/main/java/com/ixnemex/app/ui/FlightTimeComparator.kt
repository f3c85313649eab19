package com.ixnemex.app.ui

import com.ixnemex.app.dto.ResponseListItem
import kotlin.comparisons.compareValues

class FlightTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Orders by the first item's onward time plus its first connecting time. Empty lists or
        // flight lists throw.
        return compareValues(
            (a as ArrayList<ResponseListItem?>)[0]!!.onwardFlights[0].toalFlightTime + (a.get(0)!!.flightsConnecting[0].toalFlightTime),
            (b as ArrayList<ResponseListItem?>)[0]!!.onwardFlights[0].toalFlightTime + (b.get(0)!!.flightsConnecting[0].toalFlightTime)
        )
    }
}
