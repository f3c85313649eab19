/*
 * Reads one segment of a result item's inbound leg by index, mirroring OnewaySegments, and is
 * callable from Java as a static method.
 */
package com.ixnemex.app.adapters

import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.dto.Segment

/**
 * Segment access for the inbound (return) leg of a result item.
 */
object ReturnSegments {

    /**
     * Segment i of the inbound leg; throws if the item has no inbound leg (one-way result) or
     * fewer segments.
     */
    @JvmStatic
    fun segmentAt(item: ResponseListItem, i: Int): Segment {
        return item.inboundLeg.segments[i]
    }
}
