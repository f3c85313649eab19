/*
 * Saves a tapped city from the search list as the departure airport, city and country, in English
 * and Arabic, in the hosting activity's preferences manager. It then takes one of two paths. If
 * the activity's isFrom flag is set, it opens ToSearchFragment on top. Otherwise it finishes the
 * activity with RESULT_OK. The listener reads fragment.mActivity, so it must only fire after the
 * fragment's onCreateView has set that field, and the activity must be a FlightsSelectionActivity
 * or the cast throws.
 */
package com.ixnemex.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView

import com.ixnemex.app.R
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.ui.FlightsSelectionActivity
import com.ixnemex.app.utils.AppUtils

internal class FromCityItemClickListener(private val fragment: FromSearchFragment, private val list: List<GetCitiesBean>) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val flightsSelectionActivity = fragment.mActivity as FlightsSelectionActivity
        // The position indexes the list directly, so the list must be in the same order as the
        // adapter's rows.
        val bean = list[position]

        flightsSelectionActivity.mPreferencesManager.setDepAirportCode(bean.airportCode)
        flightsSelectionActivity.mPreferencesManager.setDepAirportName(bean.airPortName_En)
        flightsSelectionActivity.mPreferencesManager.setDepAirportNameAR(bean.airPortName_Arb)
        flightsSelectionActivity.mPreferencesManager.setDepCityName(bean.cityName_En)
        flightsSelectionActivity.mPreferencesManager.setDepCityNameAR(bean.cityName_Arb)
        flightsSelectionActivity.mPreferencesManager.setDepCountryName(bean.countryName_En)
        flightsSelectionActivity.mPreferencesManager.setDepCountryNameAR(bean.countryName_Arb)

        if (flightsSelectionActivity.isFrom) {
            val transaction = flightsSelectionActivity.supportFragmentManager.beginTransaction()
            val toSearchFragment = ToSearchFragment()
            // The transaction is on the back stack, and add keeps this fragment underneath, so
            // pressing back leaves ToSearchFragment and shows this list again.
            transaction.addToBackStack(null)
            transaction.add(R.id.frame_city, toSearchFragment)
            AppUtils.commit(transaction)
        } else {
            // The result Intent carries no extras, so the caller has to read the chosen city from
            // the preferences written above.
            flightsSelectionActivity.setResult(Activity.RESULT_OK, Intent())
            flightsSelectionActivity.finish()
        }
    }
}
