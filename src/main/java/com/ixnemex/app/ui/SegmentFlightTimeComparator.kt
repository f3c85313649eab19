package com.ixnemex.app.ui

import com.ixnemex.app.dto.ResponseListItem
import kotlin.comparisons.compareValues

class SegmentFlightTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Orders by the first item's first onward flight time only, ignoring connecting flights.
        return compareValues(
            (a as ArrayList<ResponseListItem?>)[0]!!.onwardFlights[0].toalFlightTime,
            (b as ArrayList<ResponseListItem?>)[0]!!.onwardFlights[0].toalFlightTime
        )
    }
}
