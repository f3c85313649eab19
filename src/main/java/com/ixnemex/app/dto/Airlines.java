/*
 * Airline record bound by Gson. Five private name and image variants map to underscore-style JSON
 * keys through SerializedName and have getters and setters. The public fields and the selection
 * flag use their Java names as keys directly. Nothing here validates or links the fields; each is
 * an independent value.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

public class Airlines {

    /**
     * No JSON key maps to this flag other than its own name, so it stays false unless the input
     * has that key or calling code sets it.
     */
    public boolean isSelected;

    @SerializedName("airlineName_Alt1")
    private String airlineNameAlt1;

    @SerializedName("airlineName_Arb")
    private String airlineNameArb;

    @SerializedName("airlineName_Arb_Alt1")
    private String airlineNameArbAlt1;

    @SerializedName("airlineName_Image")
    private String airlineNameImage;

    @SerializedName("airlineName_Image_Ar")
    private String airlineNameImageAr;

    /**
     * These public fields carry no SerializedName, so the JSON keys must match the Java names
     * exactly, for example airlineCode.
     */
    public String airlineCode;
    public String airlineImage;

    public String airlineName;
    public String createdBy;
    public String createdOn;
    public String updatedBy;
    public String updatedOn;

    public String getAirlineNameAlt1() {
        return airlineNameAlt1;
    }

    public String getAirlineNameArb() {
        return airlineNameArb;
    }

    public String getAirlineNameArbAlt1() {
        return airlineNameArbAlt1;
    }

    public String getAirlineNameImage() {
        return airlineNameImage;
    }

    public String getAirlineNameImageAr() {
        return airlineNameImageAr;
    }

    public void setAirlineNameAlt1(String airlineNameAlt1) {
        this.airlineNameAlt1 = airlineNameAlt1;
    }

    public void setAirlineNameArb(String airlineNameArb) {
        this.airlineNameArb = airlineNameArb;
    }

    public void setAirlineNameArbAlt1(String airlineNameArbAlt1) {
        this.airlineNameArbAlt1 = airlineNameArbAlt1;
    }

    public void setAirlineNameImage(String airlineNameImage) {
        this.airlineNameImage = airlineNameImage;
    }

    public void setAirlineNameImageAr(String airlineNameImageAr) {
        this.airlineNameImageAr = airlineNameImageAr;
    }
}
