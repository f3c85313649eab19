/*
 * Orders result lists by the toalFlightTime of the first one-way segment of each list's first
 * item, ignoring any return leg.
 */
package com.ixnemex.app.ui

import com.ixnemex.app.adapters.OnewaySegments
import com.ixnemex.app.dto.ResponseListItem
import kotlin.comparisons.compareValues

class SegmentFlightTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            OnewaySegments.segmentAt((a as ArrayList<ResponseListItem?>)[0]!!, 0).toalFlightTime,
            OnewaySegments.segmentAt((b as ArrayList<ResponseListItem?>)[0]!!, 0).toalFlightTime
        )
    }
}
