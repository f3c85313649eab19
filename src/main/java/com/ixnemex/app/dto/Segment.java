/*
 * Carries one segment of a flight as Gson decodes it: airport codes, several date-time strings,
 * integer times and a nested FlightNumber. Only some fields have getters, and the rest are read
 * only by toString. Because the class implements Serializable, Java serialization can write a
 * whole Segment, its FlightNumber included, but writing fails with NotSerializableException unless
 * FlightNumber is serializable too.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Segment implements Serializable {

    /**
     * ArrivalDateTime and ArrDateTime are separate keys mapped to separate strings. The getters
     * expose only ArrDateTime, and in the same way DepDateTime rather than DepartureDateTime.
     */
    @SerializedName("ArrivalDateTime")
    private String arrivalDateTime;

    @SerializedName("ArrDateTime")
    private String arrDateTime;

    @SerializedName("ArrivalAirportCode")
    private String arrivalAirportCode;

    @SerializedName("DepDateTime")
    private String depDateTime;

    @SerializedName("DepSortTime")
    private String depSortTime;

    @SerializedName("DepartureDateTime")
    private String departureDateTime;

    @SerializedName("ArrSortTime")
    private String arrSortTime;

    /**
     * Matched to the JSON key exactly as spelled; if that key is missing the value stays 0, as
     * with the other int fields.
     */
    @SerializedName("ToalFlightTime")
    private int toalFlightTime;

    @SerializedName("flightClass")
    private String flightClass;

    @SerializedName("DepartureAirportCode")
    private String departureAirportCode;

    @SerializedName("flightNumber")
    private FlightNumber flightNumber;

    @SerializedName("FlightTime")
    private int flightTime;

    @SerializedName("LayoverTime")
    private int layoverTime;

    @SerializedName("FlightTimeFormat")
    private String flightTimeFormat;

    public String getArrDateTime() {
        return arrDateTime;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public FlightNumber getFlightNumber() {
        return flightNumber;
    }

    public String getFlightTimeFormat() {
        return flightTimeFormat;
    }

    public int getToalFlightTime() {
        return toalFlightTime;
    }

    @Override
    public String toString() {
        // Labels the output SegmentsItem and quotes the ints too, so a layover of 0 prints as '0'.
        return
                "SegmentsItem{" +
                        "flightTimeFormat = '" + flightTimeFormat + '\'' +
                        ",departureDateTime = '" + departureDateTime + '\'' +
                        ",arrivalDateTime = '" + arrivalDateTime + '\'' +
                        ",toalFlightTime = '" + toalFlightTime + '\'' +
                        ",flightClass = '" + flightClass + '\'' +
                        ",depSortTime = '" + depSortTime + '\'' +
                        ",arrSortTime = '" + arrSortTime + '\'' +
                        ",departureAirportCode = '" + departureAirportCode + '\'' +
                        ",arrivalAirportCode = '" + arrivalAirportCode + '\'' +
                        ",flightTime = '" + flightTime + '\'' +
                        ",flightNumber = '" + flightNumber + '\'' +
                        ",layoverTime = '" + layoverTime + '\'' +
                        ",arrDateTime = '" + arrDateTime + '\'' +
                        ",depDateTime = '" + depDateTime + '\'' +
                        "}";
    }
}
