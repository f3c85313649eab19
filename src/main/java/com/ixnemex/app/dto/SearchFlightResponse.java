/*
 * Holds a decoded flight search result: the ResponseList entries plus airline, price and stops
 * filter data, each returned through a getter.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchFlightResponse {

    @SerializedName("AirlineFilterList")
    private List<AirlineFilter> airlineFilterList;

    /**
     * The key says list, but it maps to a single PriceFilter, so the JSON value must be an object;
     * an array here makes Gson fail to parse.
     */
    @SerializedName("PriceFilterList")
    private PriceFilter priceFilter;

    /**
     * A list of lists, where each inner list is one group of ResponseListItem entries kept in the
     * order the JSON gives them.
     */
    @SerializedName("ResponseList")
    private List<List<ResponseListItem>> responseList;

    @SerializedName("StopsFilterList")
    private List<StopsFilter> stopsFilterList;

    public List<AirlineFilter> getAirlineFilterList() {
        return airlineFilterList;
    }

    public PriceFilter getPriceFilterList() {
        return priceFilter;
    }

    public List<List<ResponseListItem>> getResponseList() {
        return responseList;
    }

    public List<StopsFilter> getStopsFilterList() {
        return stopsFilterList;
    }

    @Override
    public String toString() {
        return
                "SearchFlightResponse{" +
                        "airlineFilterList = '" + airlineFilterList + '\'' +
                        ",priceFilterList = '" + priceFilter + '\'' +
                        ",stopsFilterList = '" + stopsFilterList + '\'' +
                        ",responseList = '" + responseList + '\'' +
                        "}";
    }
}
