/*
 * Identifies the flight in one segment: a designator and number, plus the airline's image and
 * English and Arabic names, all filled by Gson. The designator is the value ResponseListItem
 * collects when it lists onward and return flights.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightNumber implements Serializable {

    @SerializedName("designator")
    private String designator;

    @SerializedName("number")
    private String number;

    @SerializedName("airlineImage")
    private String airlineImage;

    /**
     * Starts as "" so a response that omits the key leaves an empty string rather than null. Gson
     * keeps this value because the class has a no-argument constructor.
     */
    @SerializedName("airlineName")
    private String airlineName = "";

    @SerializedName("airlineName_Arb")
    private String airlineNameArb = "";

    public String getAirlineImage() {
        return airlineImage;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getDesignator() {
        return designator;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return
                "FlightNumber{" +
                        "designator = '" + designator + '\'' +
                        ",number = '" + number + '\'' +
                        ",airlineImage = '" + airlineImage + '\'' +
                        ",airlineName = '" + airlineName + '\'' +
                        ",airlineName_Arb = '" + airlineNameArb + '\'' +
                        "}";
    }
}
