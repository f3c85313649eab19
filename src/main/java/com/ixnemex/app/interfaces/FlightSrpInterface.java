/*
 * Declares the callbacks that the flight results list uses to report taps on an airline filter, a
 * one-way result or a round-trip result.
 */
package com.ixnemex.app.interfaces;

import com.ixnemex.app.dto.AirlineFilter;
import com.ixnemex.app.dto.ResponseListItem;

import java.util.List;

public interface FlightSrpInterface {

    void onAirlineClick(AirlineFilter airlineFilter, int position, String journeyType);
    /**
     * The implementer receives the whole result list and the index of the tapped item, and so
     * reads the item itself.
     */
    void onOnewayClick(List<ResponseListItem> responseList, int position);
    void onTwowayClick(List<ResponseListItem> responseList, int position);
}
