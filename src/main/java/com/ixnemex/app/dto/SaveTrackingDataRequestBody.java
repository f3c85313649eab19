/*
 * Holds the fields of a tracking-data save request for Gson to turn into JSON, with each field
 * written under the key in its @SerializedName annotation. Callers fill it either by assigning the
 * public fields directly or through the setters, and toString lists all seventeen fields as text.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

public class SaveTrackingDataRequestBody {

    /**
     * Gson writes each field under its @SerializedName key, so renaming the Java field leaves the
     * key unchanged.
     */
    @SerializedName("Currency")
    public String currency;

    /**
     * Private and without a setter, unlike the other fields, so only Gson reading JSON that has a
     * CLASS key, or reflection, gives it a value; otherwise it stays null.
     */
    @SerializedName("CLASS")
    private String classType;

    /**
     * Kept apart from DepartureDate as its own string, and nothing in this class derives one from
     * the other, so each must be set separately; the same holds for ArrivalDateStr and
     * ArrivalDate.
     */
    @SerializedName("DepartureDateStr")
    public String departureDateStr;

    @SerializedName("ArrivalDateStr")
    public String arrivalDateStr;

    @SerializedName("Locale")
    public String locale;

    @SerializedName("ToCity")
    public String toCity;

    @SerializedName("Click_id")
    public String clickId;

    /**
     * An int, so an unset count is sent as 0 rather than left out. It is not computed here from
     * Adults, Children and Infant, so the caller sets it separately from those three counts.
     */
    @SerializedName("TotalPax")
    public int totalPax;

    @SerializedName("ArrivalDate")
    public String arrivalDate;

    @SerializedName("TripType")
    public String tripType;

    @SerializedName("FromCity")
    public String fromCity;

    @SerializedName("Adults")
    public int adults;

    @SerializedName("ClientCode")
    public String clientCode;

    @SerializedName("DepartureDate")
    public String departureDate;

    @SerializedName("Children")
    public int children;

    @SerializedName("Action")
    public String action;

    @SerializedName("Infant")
    public int infant;

    /**
     * Each setter below only assigns its field and runs no checks, so a null string or a negative
     * count is stored exactly as given.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setArrivalDateStr(String arrivalDateStr) {
        this.arrivalDateStr = arrivalDateStr;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setDepartureDateStr(String departureDateStr) {
        this.departureDateStr = departureDateStr;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public void setTotalPax(int totalPax) {
        this.totalPax = totalPax;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, numbers included, and a null field prints as
        // 'null'; with two adults the Adults part reads “Adults” = '2'.
        return
                "SaveTrackingDataRequestBody{" +
                        "“Currency” = '" + currency + '\'' +
                        ",“DepartureDateStr” = '" + departureDateStr + '\'' +
                        ",“ArrivalDateStr” = '" + arrivalDateStr + '\'' +
                        ",“Locale” = '" + locale + '\'' +
                        ",“ToCity” = '" + toCity + '\'' +
                        ",“Click_id” = '" + clickId + '\'' +
                        ",“TotalPax” = '" + totalPax + '\'' +
                        ",“ArrivalDate” = '" + arrivalDate + '\'' +
                        ",“TripType” = '" + tripType + '\'' +
                        ",“FromCity” = '" + fromCity + '\'' +
                        ",“Adults” = '" + adults + '\'' +
                        ",“ClientCode” = '" + clientCode + '\'' +
                        ",“DepartureDate” = '" + departureDate + '\'' +
                        ",“CLASS” = '" + classType + '\'' +
                        ",“Children” = '" + children + '\'' +
                        ",“Action” = '" + action + '\'' +
                        ",“Infant” = '" + infant + '\'' +
                        "}";
    }
}
