/*
 * Outbound leg holding the ordered segment list from the outboundLeg JSON object; ResponseListItem
 * walks it to list onward flight designators.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OutboundLeg implements Serializable {

    @SerializedName("segments")
    private List<Segment> segments;

    public List<Segment> getSegments() {
        return segments;
    }

    @Override
    public String toString() {
        return "" + "OutboundLeg{" + "segments = '" + segments + '\'' + "}";
    }
}
