/*
 * Picks default departure and country settings when a list of departure cities arrives. A city
 * whose name matches the current location's city is preferred, otherwise the first city is used.
 * Its airport and names in both languages go to preferences and to the "from" label.
 * MainActivity's countryList is then matched against the location's country in the same way to set
 * currency, selected country, domain and display texts. Finally the currency and country labels
 * are refreshed from the saved preferences. A null or empty list changes nothing.
 */
package com.ixnemex.app.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.ixnemex.app.R
import com.ixnemex.app.dto.CurrencyBean
import com.ixnemex.app.dto.CurrentLocation
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.utils.LocaleHelper

import java.util.ArrayList

class DepartureCitiesObserver(
    private val activity: MainActivity, 
    private val location: CurrentLocation
) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        // The observed value arrives as Any?, so it is cast to a nullable list of cities. A null
        // value passes the cast and is caught by the check below.
        @Suppress("UNCHECKED_CAST")
        val list = obj as List<GetCitiesBean>?
        val mainActivity: MainActivity = this.activity
        val currentLocation: CurrentLocation = this.location
        if (list != null && list.isNotEmpty()) {
            // Prefer the city matching the current location, otherwise fall back to the first one
            val matchingCities: MutableList<GetCitiesBean> = ArrayList()
            for (getCitiesBean in list) {
                // The city match ignores case, so "paris" matches "Paris". Only the first match is
                // used later, so any duplicates after it have no effect.
                if (getCitiesBean.cityName.equals(currentLocation.city, ignoreCase = true)) {
                    matchingCities.add(getCitiesBean)
                }
            }
            val departureCity: GetCitiesBean
            if (matchingCities.size != 0) {
                departureCity = matchingCities.get(0)
            } else {
                departureCity = list.get(0)
            }
            mainActivity.mPreferencesManager.setDepAirportCode(departureCity.airportCode)
            mainActivity.mPreferencesManager.setDepAirportName(departureCity.airPortName_En)
            mainActivity.mPreferencesManager.setDepAirportNameAR(departureCity.airPortName_Arb)
            mainActivity.mPreferencesManager.setDepCityName(departureCity.cityName_En)
            mainActivity.mPreferencesManager.setDepCityNameAR(departureCity.cityName_Arb)
            mainActivity.mPreferencesManager.setDepCountryName(departureCity.countryName_En)
            mainActivity.mPreferencesManager.setDepCountryNameAR(departureCity.countryName_Arb)
            // The label joins the city name and airport code with a hyphen, for example
            // "Paris-CDG". Both are read back from the preferences just written, and the Arabic
            // city name is used when the app language is "ar".
            if (LocaleHelper.getLanguage(mainActivity.mContext).equals("ar", ignoreCase = true)) {
                mainActivity.findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mainActivity.mPreferencesManager.getDepCityNameAR() + "-" + mainActivity.mPreferencesManager.getDepAirportCode()
            } else {
                mainActivity.findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mainActivity.mPreferencesManager.getDepCityName() + "-" + mainActivity.mPreferencesManager.getDepAirportCode()
            }
            val matchingCountries: MutableList<CurrencyBean> = ArrayList()
            for (currencyBean in mainActivity.countryList) {
                // Unlike the city match, the country comparison is case-sensitive. If no entry
                // matches, the first entry of countryList is used, which requires countryList to
                // be non-empty.
                if (currencyBean.country.equals(currentLocation.country)) {
                    matchingCountries.add(currencyBean)
                }
            }
            if (matchingCountries.size != 0) {
                mainActivity.mPreferencesManager.setCurrencyType(matchingCountries.get(0).currency)
                mainActivity.mPreferencesManager.setCountrySelected(matchingCountries.get(0).country)
            } else {
                mainActivity.mPreferencesManager.setCurrencyType(
                    mainActivity.countryList.get(0).currency
                )
                mainActivity.mPreferencesManager.setCountrySelected(
                    mainActivity.countryList.get(0).country
                )
            }
            // Domain and display texts follow the same matched-or-first choice as the currency
            // type above. Display texts come from the Arabic fields when the app language is "ar".
            if (matchingCountries.size != 0) {
                mainActivity.mPreferencesManager.setDomain(matchingCountries.get(0).domain)
                if (LocaleHelper.getLanguage(mainActivity.mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    mainActivity.mPreferencesManager.setDisplayCountry(matchingCountries.get(0).country_ar)
                    mainActivity.mPreferencesManager.setDisplayCurrency(matchingCountries.get(0).currency_ar)
                } else {
                    mainActivity.mPreferencesManager.setDisplayCountry(matchingCountries.get(0).country)
                    mainActivity.mPreferencesManager.setDisplayCurrency(matchingCountries.get(0).currency)
                }
            } else {
                mainActivity.mPreferencesManager.setDomain(
                    mainActivity.countryList.get(0).domain
                )
                if (LocaleHelper.getLanguage(mainActivity.mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    mainActivity.mPreferencesManager.setDisplayCountry(
                        mainActivity.countryList.get(0).country_ar
                    )
                    mainActivity.mPreferencesManager.setDisplayCurrency(
                        mainActivity.countryList.get(0).currency_ar
                    )
                } else {
                    mainActivity.mPreferencesManager.setDisplayCountry(
                        mainActivity.countryList.get(0).country
                    )
                    mainActivity.mPreferencesManager.setDisplayCurrency(
                        mainActivity.countryList.get(0).currency
                    )
                }
            }
            mainActivity.findViewById<AppCompatTextView>(R.id.selectedCurrency).text =
                mainActivity.mPreferencesManager.getDisplayCurrency()
            // The country label reads the "displayCountry" key directly and shows "Others" when
            // nothing has been stored under it.
            mainActivity.findViewById<AppCompatTextView>(R.id.country_name).text =
                mainActivity.mPreferencesManager.mPreferences.getString("displayCountry", "Others")
        }
    }
}
