/*
 * Three callbacks, each handing a picked item and its list position back to the listener, for
 * countries, currencies and recent searches.
 */
package com.ixnemex.app.interfaces

import com.ixnemex.app.dto.CurrencyBean
import com.ixnemex.app.dto.RecentSearches

interface CountryInterface {
    fun onCountrySelected(position:Int, currencyBean: CurrencyBean);
    fun onRecentSearches(recentSearches: RecentSearches,position:Int);
    fun onCurrencySelected(position:Int, currencyBean: CurrencyBean);
}
