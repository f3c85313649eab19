/*
 * Wraps one private SharedPreferences file as a process-wide key-value store for flight search
 * state: route cities, countries and airports, each with a separate Arabic key, plus dates,
 * traveller counts, currency, domain and cabin settings. Callers get the shared object through
 * instance() and then use setters and getters that must agree on a string key. Each setter writes
 * through one reused Editor and commits at once. Each getter supplies its own default for keys
 * that were never stored.
 */
package com.ixnemex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    /**
     * Holds the object that instance() creates on its first call.
     */
    public static PreferencesManager sInstance;

    public final SharedPreferences mPreferences;

    /**
     * One Editor shared by every setter, and each put is followed by its own commit, so writes
     * from separate calls are not batched.
     */
    public final SharedPreferences.Editor mEditor;

    public PreferencesManager(Context ctx) {
        // MODE_PRIVATE limits the file to this app.
        mPreferences = ctx.getSharedPreferences("rehlat", Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Created on the first call and returned unchanged afterwards, so the Context passed first
     * decides which preferences are bound, and later contexts are ignored.
     */
    public static PreferencesManager instance(Context ctx) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(ctx);
        }
        return sInstance;
    }

    public String getAndroidDeviceID() {
        return mPreferences.getString("androidDeviceID", "");
    }

    public void setDisplayCountry(String countryToDisplay) {
        // commit() writes synchronously on the calling thread, and every setter here discards its
        // success flag.
        mEditor.putString("displayCountry", countryToDisplay).commit();
    }

    public void setCountrySelected(String countrySelected) {
        mEditor.putString("countrySelected", countrySelected).commit();

    }

    public String getCountrySelected() {
        // Returns "Others" until a country is stored.
        return mPreferences.getString("countrySelected", "Others");
    }

    public String getDomain() {
        // Returns "IND" until a domain is stored.
        return mPreferences.getString("Domain", "IND");
    }

    public void setDomain(String domainValue) {
        mEditor.putString("Domain", domainValue).commit();
    }

    public void setDepCityName(String depCityName) {
        mEditor.putString("dep_city_name", depCityName).commit();
    }

    public void setDepCityNameAR(String depCityNameAR) {
        mEditor.putString("dep_city_name_ar", depCityNameAR).commit();
    }

    public void setArrCityName(String arrCityName) {
        mEditor.putString("arr_city_name", arrCityName).commit();
    }

    public void setArrCityNameAR(String arrCityNameAR) {
        mEditor.putString("arr_city_name_ar", arrCityNameAR).commit();
    }

    /**
     * departure_date and dep_date are separate keys, written by setDepartureDate and setDepDate,
     * and setting one leaves the other unchanged.
     */
    public void setDepartureDate(String departureDate) {
        mEditor.putString("departure_date", departureDate).commit();
    }

    public void setReturnDate(String returnDate) {
        mEditor.putString("ret_date", returnDate).commit();
    }

    public void setDepDate(String depDate) {
        mEditor.putString("dep_date", depDate).commit();
    }

    public void setDepCountryName(String depCountryName) {
        mEditor.putString("dep_country_name", depCountryName).commit();
    }

    public void setDepCountryNameAR(String depCountryNameAR) {
        mEditor.putString("dep_country_name_ar", depCountryNameAR).commit();
    }

    public void setArrCountryName(String arrCountryName) {
        mEditor.putString("arr_country_name", arrCountryName).commit();
    }

    public void setArrCountryNameAR(String arrCountryNameAR) {
        mEditor.putString("arr_country_name_ar", arrCountryNameAR).commit();
    }

    /**
     * Counts are stored as ints under their own keys. NumberPicker reads the child and infant
     * counts to work out the adult ceiling.
     */
    public void setInfantCount(int infantCount) {
        mEditor.putInt("infant_count", infantCount).commit();
    }

    public void setChildCount(int childCount) {
        mEditor.putInt("child_count", childCount).commit();
    }

    /**
     * NumberPicker calls this on each tap, so adult_count follows the picker.
     */
    public void setAdultCount(int adultCount) {
        mEditor.putInt("adult_count", adultCount).commit();
    }

    public String getDepCityName() {
        // Returns null, not an empty string, until a departure city is set. The city, country,
        // airport, airport-code and date getters share this null default, so callers must check
        // for null.
        return mPreferences.getString("dep_city_name", null);
    }

    public String getDepCityNameAR() {
        return mPreferences.getString("dep_city_name_ar", null);
    }

    public String getArrCityName() {
        return mPreferences.getString("arr_city_name", null);
    }

    public String getArrCityNameAR() {
        return mPreferences.getString("arr_city_name_ar", null);
    }

    public String getDepartureDate() {
        return mPreferences.getString("departure_date", null);
    }

    /**
     * Only read in this class, so it returns null unless something else stores arrival_date.
     */
    public String getArrivalDate() {
        return mPreferences.getString("arrival_date", null);
    }

    public String getReturnDate() {
        return mPreferences.getString("ret_date", null);
    }

    public String getDepDate() {
        return mPreferences.getString("dep_date", null);
    }

    public String getMinPrice() {
        // Price and response time are kept as strings, with defaults of "0.0" and "0".
        return mPreferences.getString("min_price", "0.0");
    }

    public String getResponseTime() {
        return mPreferences.getString("response_time", "0");
    }

    public int getPartnerCount() {
        // Defaults to 0, as does getResultsCount.
        return mPreferences.getInt("partners_count", 0);
    }

    public void setDepAirportCode(String depAirportCode) {
        mEditor.putString("dep_airport_code", depAirportCode).commit();
    }

    public void setArrAirportCode(String arrAirportCode) {
        mEditor.putString("arr_airport_code", arrAirportCode).commit();
    }

    public String getDepAirportCode() {
        return mPreferences.getString("dep_airport_code", null);
    }

    public String getArrAirportCode() {
        return mPreferences.getString("arr_airport_code", null);
    }

    public int getInfantCount() {
        return mPreferences.getInt("infant_count", 0);
    }

    public int getChildCount() {
        return mPreferences.getInt("child_count", 0);
    }

    public int getAdultCount() {
        // Defaults to 1, while the child and infant counts default to 0, which matches the
        // picker's floor of one adult.
        return mPreferences.getInt("adult_count", 1);
    }

    public void setDepAirportName(String depAirportName) {
        mEditor.putString("dep_airport_name", depAirportName).commit();
    }

    public void setDepAirportNameAR(String depAirportNameAR) {
        mEditor.putString("dep_airport_name_ar", depAirportNameAR).commit();
    }

    public void setArrAirportName(String arrAirportName) {
        mEditor.putString("arr_airport_name", arrAirportName).commit();
    }

    public void setArrAirportNameAR(String arrAirportNameAR) {
        mEditor.putString("arr_airport_name_ar", arrAirportNameAR).commit();
    }

    public void setCurrencyType(String currencyName) {
        // currency_name and display_currency are separate keys; both default to "USD", and this
        // setter changes only the first.
        mEditor.putString("currency_name", currencyName).commit();
    }

    public String getCurrencyType() {
        return mPreferences.getString("currency_name", "USD");
    }

    public int getResultsCount() {
        return mPreferences.getInt("results_count", 0);
    }

    public void setDisplayCurrency(String displayCurrencyName) {
        mEditor.putString("display_currency", displayCurrencyName).commit();
    }

    public String getDisplayCurrency() {
        return mPreferences.getString("display_currency", "USD");
    }

    public String getJourneySelected() {
        // journey_selected and journey_type are different keys that share the "ONWARD" default,
        // and setJourneyType updates only journey_type.
        return mPreferences.getString("journey_selected", "ONWARD");
    }

    public String getSortSelected() {
        // Returns "Cheapest" until sort_selected is stored.
        return mPreferences.getString("sort_selected", "Cheapest");
    }

    public String getJourneyType() {
        return mPreferences.getString("journey_type", "ONWARD");
    }

    public void setJourneyType(String journeyType) {
        mEditor.putString("journey_type", journeyType).commit();
    }

    public void setClassType(String classType) {
        mEditor.putString("class_type", classType).commit();
    }

    public String getClassType() {
        // Returns "Y" until a class type is stored.
        return mPreferences.getString("class_type", "Y");
    }

    public int getPaxCount() {
        // pax_count is a separate key defaulting to 1 and is not derived from the adult, child and
        // infant counts.
        return mPreferences.getInt("pax_count", 1);
    }

    public int getFinalAdultCount() {
        // The _final keys are distinct from adult_count, child_count and infant_count, so
        // setAdultCount and the picker taps do not change what these getters return.
        return mPreferences.getInt("adult_count_final", 1);
    }

    public int getFinalChildCount() {
        return mPreferences.getInt("child_count_final", 0);
    }

    public int getFinalInfantCount() {
        return mPreferences.getInt("infant_count_final", 0);
    }

    public String getDepCountryName() {
        return mPreferences.getString("dep_country_name", null);
    }

    /**
     * Arabic names use their own _ar keys, so storing the English name leaves the Arabic one null,
     * and the reverse is also true.
     */
    public String getDepCountryNameAR() {
        return mPreferences.getString("dep_country_name_ar", null);
    }

    public String getArrCountryName() {
        return mPreferences.getString("arr_country_name", null);
    }

    public String getArrCountryNameAR() {
        return mPreferences.getString("arr_country_name_ar", null);
    }

    public String getDepAirportName() {
        // Airport names split English and Arabic the same way, set through setDepAirportName,
        // setArrAirportName and their AR variants.
        return mPreferences.getString("dep_airport_name", null);
    }

    public String getDepAirportNameAR() {
        return mPreferences.getString("dep_airport_name_ar", null);
    }

    public String getArrAirportName() {
        return mPreferences.getString("arr_airport_name", null);
    }

    public String getArrAirportNameAR() {
        return mPreferences.getString("arr_airport_name_ar", null);
    }
}
