/*
 * Airport and city lookup entry mapped from capitalized JSON keys. It gives codes and default,
 * English and Arabic names for the airport, city and country, plus a category and display-priority
 * numbers. All fields are public and unchecked: missing keys leave strings null and numbers zero.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

public class GetCitiesBean  {


    /**
     * Priority values are stored as read. No ordering is applied here, so any sorting by them
     * happens in calling code.
     */
    @SerializedName("AirportDisplayPriority")
    public long airportDisplayPriority;

    @SerializedName("AirPortName_Arb")
    public String airPortName_Arb;

    @SerializedName("AirportCode")
    public String airportCode;

    @SerializedName("CountryId")
    public int countryId;

    @SerializedName("CityName")
    public String cityName;

    @SerializedName("CountryName")
    public String countryName;

    @SerializedName("CityName_Arb")
    public String cityName_Arb;

    @SerializedName("CountryName_En")
    public String countryName_En;

    @SerializedName("CountryName_Arb")
    public String countryName_Arb;

    @SerializedName("AirPortName")
    public String airPortName;

    @SerializedName("CityName_En")
    public String cityName_En;

    @SerializedName("AirportDisplayPriority_Country")
    public int airportDisplayPriority_Country;

    @SerializedName("AirPortName_En")
    public String airPortName_En;

    @SerializedName("CityDisplayPriority")
    public long CityDisplayPriority;

    @SerializedName("CountryCode")
    public String countryCode;

    @SerializedName("CityCode")
    public String cityCode;

    @SerializedName("Category")
    public String category;
}
