/*
 * Flight search request serialized by Gson into capitalized keys such as From, To and
 * DepartureDate. Callers set the route, dates, passenger counts, class, trip type, currency and
 * locale through setters. The source and credential fields keep their initializer values because
 * they have no setters. Currency and locale have no getters, so after being set they appear only
 * in the serialized JSON.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

public class RequestBody {

    @SerializedName("ReturnDate")
    private String returnDate;

    @SerializedName("Infant")
    private int infant;

    @SerializedName("To")
    private String to;

    @SerializedName("DepartureDate")
    private String departureDate;

    @SerializedName("Children")
    private int children;

    /**
     * Set at construction and sent with every request, because no setter changes it.
     */
    @SerializedName("Source")
    private String source = "B2C";

    @SerializedName("Currency")
    private String currency;

    @SerializedName("TripType")
    private String tripType;

    @SerializedName("From")
    private String from;

    @SerializedName("Locale")
    private String locale;

    /**
     * The JSON key is CLASS, and the field is named classType because class is a reserved word in
     * Java.
     */
    @SerializedName("CLASS")
    private String classType;

    @SerializedName("Password")
    private String password = "password";

    @SerializedName("Adults")
    private int adults;

    @SerializedName("UserName")
    private String userName = "UserName";

    public int getAdults() {
        return adults;
    }

    public int getChildren() {
        return children;
    }

    public String getClassType() {
        return classType;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getFrom() {
        return from;
    }

    public int getInfant() {
        return infant;
    }

    /**
     * Stays null until setReturnDate is called. By default Gson leaves null fields out, so the
     * ReturnDate key is then missing from the JSON.
     */
    public String getReturnDate() {
        return returnDate;
    }

    public String getTo() {
        return to;
    }

    public String getTripType() {
        return tripType;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }
}
