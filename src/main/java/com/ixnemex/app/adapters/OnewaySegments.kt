/*
 * Reads one segment of a result item's outbound leg by index, and @JvmStatic lets Java code call
 * segmentAt directly on the class.
 */
package com.ixnemex.app.adapters

import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.dto.Segment

/**
 * Segment access for the outbound (onward) leg of a result item.
 */
object OnewaySegments {

    /**
     * Segment i of the outbound leg; throws if the leg or that segment is missing.
     */
    @JvmStatic
    fun segmentAt(item: ResponseListItem, i: Int): Segment {
        return item.outboundLeg.segments[i]
    }
}
