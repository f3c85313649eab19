/*
 * Lets the user pick a city in a city-search screen that hosts one search fragment in frame_city.
 * onCreate resolves the journey type and the isfrom flag from the launching intent, with
 * preferences as a fallback. It passes both to either FromSearchFragment or ToSearchFragment.
 * onToSelected stores the chosen arrival airport in PreferencesManager and closes with RESULT_OK,
 * so the data travels through shared preferences.
 */
package com.ixnemex.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixnemex.app.R
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.ui.fragments.FromSearchFragment
import com.ixnemex.app.ui.fragments.ToSearchFragment
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager

class FlightsSelectionActivity : AppCompatActivity() {
    lateinit var mContext: Context
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Kept only when the intent carries no extras at all; otherwise onCreate overwrites it.
     */
    var jrnyType = "ONWARD"
    var isFrom = false

    /**
     * If FromSearchFragment is showing and isFrom is false, it is the entry onCreate added, so the
     * activity finishes instead of popping it and leaving frame_city empty.
     */
    override fun onBackPressed() {
        val fp = supportFragmentManager.findFragmentById(R.id.frame_city)
        if (fp != null && fp is FromSearchFragment) {
            if (!isFrom)
                finish()
            else
                supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_selection)
        mContext = this
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        mPreferencesManager = PreferencesManager.instance(this)
        if (intent != null && intent.extras != null) {
            // getString gives null for an absent key, so an intent with other extras but no
            // jrny_type falls back to the stored journey type.
            if (intent.extras!!.getString("jrny_type") != null) {
                jrnyType = intent.extras!!.getString("jrny_type").toString()
            } else {
                jrnyType = mPreferencesManager.journeyType
            }
            if (intent!!.extras!!.containsKey("isfrom")) {
                isFrom = intent.extras!!.getBoolean("isfrom")
            }
        }
        // The resolved values reach whichever fragment is added through this bundle.
        val b = Bundle()
        b.putString("jrny_type", jrnyType)
        b.putBoolean("isfrom", isFrom)
        val fragTransaction = supportFragmentManager.beginTransaction()
        if (!isFrom) {
            val fromSearchFragment = FromSearchFragment()
            fromSearchFragment.arguments = b
            fragTransaction.addToBackStack(null)
            fragTransaction.add(R.id.frame_city, fromSearchFragment)
            AppUtils.commit(fragTransaction)
        } else {
            val toSearchFragment = ToSearchFragment()
            toSearchFragment.arguments = b
            fragTransaction.addToBackStack(null)
            fragTransaction.add(R.id.frame_city, toSearchFragment)
            AppUtils.commit(fragTransaction)
        }

    }

    /**
     * The result Intent is empty, so callers must read the arrival selection, in English and
     * Arabic, back from preferences.
     */
    fun onToSelected(cityBean: GetCitiesBean) {
        mPreferencesManager.setArrAirportCode(cityBean.airportCode)
        mPreferencesManager.setArrAirportName(cityBean.airPortName_En)
        mPreferencesManager.setArrCityName(cityBean.cityName_En)
        mPreferencesManager.setArrCountryName(cityBean.countryName_En)
        mPreferencesManager.setArrCountryNameAR(cityBean.countryName_Arb)
        mPreferencesManager.setArrCityNameAR(cityBean.cityName_Arb)
        mPreferencesManager.setArrAirportNameAR(cityBean.airPortName_Arb)
        setResult(RESULT_OK, Intent())
        finish()
    }
}
