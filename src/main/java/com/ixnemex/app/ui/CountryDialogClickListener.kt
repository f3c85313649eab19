/*
 * Saves the country the user confirms in a dialog. The selected CurrencyBean is read from
 * MainActivity, and its country, currency and domain are sent as analytics user properties and
 * stored as preferences. The main screen's country and currency labels are then refreshed with
 * Arabic or default text, and the dialog closes.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixnemex.app.R
import com.ixnemex.app.dto.CurrencyBean
import com.ixnemex.app.utils.LocaleHelper

class CountryDialogClickListener(
    private val mainActivity: MainActivity, 
    private val context: Context, 
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The selection is held on MainActivity, so it has to be set before this click. If it is
        // null, nothing is saved or shown, but the dialog still closes.
        val countryBean: CurrencyBean? = mainActivity.countryBean
        if (countryBean != null) {
            val country: String = countryBean.country
            mainActivity.firebaseProperty.setUserProperty("country", country)
            val currency: String = countryBean.currency
            mainActivity.firebaseProperty.setUserProperty("currency", currency)
            val domain: String = countryBean.domain
            mainActivity.firebaseProperty.setUserProperty("domain", domain)
            // Domain and currency type are always stored from the non-Arabic fields. Only the
            // display texts below switch to Arabic.
            mainActivity.mPreferencesManager.setDomain(countryBean.domain)
            mainActivity.mPreferencesManager.setCurrencyType(countryBean.currency)
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                mainActivity.findViewById<AppCompatTextView>(R.id.selectedCurrency).text =
                    countryBean.currency_ar
                mainActivity.mPreferencesManager.setDisplayCountry(countryBean.country_ar)
                mainActivity.mPreferencesManager.setDisplayCurrency(countryBean.currency_ar)
                mainActivity.findViewById<AppCompatTextView>(R.id.country_name).text =
                    countryBean.country_ar
            } else {
                mainActivity.findViewById<AppCompatTextView>(R.id.country_name).text =
                    countryBean.country
                mainActivity.findViewById<AppCompatTextView>(R.id.selectedCurrency).text =
                    countryBean.currency
                mainActivity.mPreferencesManager.setDisplayCountry(countryBean.country)
                mainActivity.mPreferencesManager.setDisplayCurrency(countryBean.currency)
            }
            // The selected-country preference always gets the non-Arabic country name, while
            // displayCountry may hold the Arabic one set above.
            mainActivity.mPreferencesManager.setCountrySelected(countryBean.country)
        }
        dialog.dismiss()
    }
}
