/*
 * Gson fills the two private fields from the JSON keys named in @SerializedName. The class exposes
 * them only through getters, so callers can read a parsed reply but never change it.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the location lookup (R.string.location_url). Only the city and the country name are
 * kept; they pick the default departure airport and the country settings on the home screen.
 */
public class CurrentLocation {

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    /**
     * Null when the reply has no "city" key.
     */
    public String getCity() {
        return city;
    }

    /**
     * English country name, e.g. "United Arab Emirates"; compared case-sensitively with the
     * country list entries.
     */
    public String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        // Prints both values and shows null for a missing key.
        return "CurrentLocation{" + "city = '" + city + '\'' + ",country = '" + country + '\'' + "}";
    }
}
