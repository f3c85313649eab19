/*
 * Stores the chosen sort order under the preference key sort_selected each time the sort radio
 * group changes.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ixnemex.app.R

class FlightsSrpSortCheckedListener(private val activity: FlightsSrpActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val sortGroup = activity.findViewById<View>(R.id.rg_sort_type) as RadioGroup
        // The checked button is read back from rg_sort_type rather than from checkedId. If no
        // button is checked, the id is -1 and the cast fails.
        val checkedRadioButton = activity.findViewById<View>(sortGroup.checkedRadioButtonId) as RadioButton
        val result = checkedRadioButton.text.toString()
        // Text equal to the cheapest string stores "Cheapest", and any other text stores
        // "Earliest".
        when (result) {
            activity.mContext.getString(R.string.cheapest) -> {
                activity.mPreferencesManager.mEditor.putString("sort_selected", "Cheapest").commit()
            }
            else -> {
                activity.mPreferencesManager.mEditor.putString("sort_selected", "Earliest").commit()
            }
        }
    }
}
