/*
 * Orders result lists by the first item's one-way plus return first-segment toalFlightTime.
 */
package com.ixnemex.app.ui

import com.ixnemex.app.adapters.OnewaySegments
import com.ixnemex.app.adapters.ReturnSegments
import com.ixnemex.app.dto.ResponseListItem
import kotlin.comparisons.compareValues

class FlightTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Sums of 210 versus 200 put a after b; an element that is not an ArrayList, or one with a
        // null first entry, throws.
        return compareValues(
            OnewaySegments.segmentAt((a as ArrayList<ResponseListItem?>)[0]!!, 0).toalFlightTime + (ReturnSegments.segmentAt(a.get(0)!!, 0).toalFlightTime),
            OnewaySegments.segmentAt((b as ArrayList<ResponseListItem?>)[0]!!, 0).toalFlightTime + (ReturnSegments.segmentAt(b.get(0)!!, 0).toalFlightTime)
        )
    }
}
