/*
 * Confirms a currency choice and closes its dialog. The CurrencyBean selected on MainActivity is
 * reported as a user property, shown in the currency label in the app language, and saved as
 * display text and currency type before dismissal.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixnemex.app.R
import com.ixnemex.app.dto.CurrencyBean
import com.ixnemex.app.utils.LocaleHelper

class CurrencyDialogClickListener(
    private val mainActivity: MainActivity, 
    private val context: Context, 
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currencyBean: CurrencyBean? = mainActivity.currencyBean
        if (currencyBean != null) {
            val currency: String = currencyBean.currency
            mainActivity.firebaseProperty.setUserProperty("currency", currency)
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                mainActivity.findViewById<AppCompatTextView>(R.id.selectedCurrency).text =
                    currencyBean.currency_ar
                mainActivity.mPreferencesManager.setDisplayCurrency(currencyBean.currency_ar)
            } else {
                mainActivity.findViewById<AppCompatTextView>(R.id.selectedCurrency).text =
                    currencyBean.currency
                mainActivity.mPreferencesManager.setDisplayCurrency(currencyBean.currency)
            }
            // Currency type is stored from the non-Arabic field whatever language is shown. A null
            // selection skips all of this and only dismisses the dialog.
            mainActivity.mPreferencesManager.setCurrencyType(currencyBean.currency)
        }
        dialog.dismiss()
    }
}
