/*
 * Record of one past flight search. It holds both route endpoints with Arabic variants, dates,
 * cabin class, trip type, passenger counts, price, and two long values named timestamp and
 * validity. All fields are public and set directly by callers.
 */
package com.ixnemex.app.dto;

import java.io.Serializable;

public class RecentSearches implements Serializable {
    public String id;

    public String currency;
    public String currency_ar;
    public String depdate;

    public String fromCity;
    public String fromCityAR;
    public String fromCountry;
    public String fromCountryAR;
    public String fromAirport;
    public String fromAirportAr;

    public String toCity;
    public String toCityAR;
    public String toCountry;
    public String toCountryAR;
    public String toAirport;
    public String toAirportAr;

    public String retDate;
    public String classType;
    public String journeyType;
    public int adultNumber;
    public int childNumber;
    public int infantNumber;
    public double price;
    public long timestamp;
    public long validity;
}
