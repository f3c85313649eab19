/*
 * Takes a loaded list of flight partners and, when it is non-empty, stores it on MainActivity and
 * saves its size as "partners_count". It then lays the providers out with ProvidersAdapter in a
 * flexbox that wraps onto new rows. A null or empty list leaves the previous list, count and
 * adapter as they were.
 */
package com.ixnemex.app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.ixnemex.app.R
import com.ixnemex.app.adapters.ProvidersAdapter
import com.ixnemex.app.dto.FlightPartners
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class PartnersObserver(
    private val activity: MainActivity
) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = obj as List<FlightPartners>?
        val mainActivity: MainActivity = this.activity
        if (list != null && list.isNotEmpty()) {
            mainActivity.partnersList = list
            // commit() writes the count to storage synchronously on the calling thread, unlike
            // apply().
            mainActivity.mPreferencesManager.mEditor.putInt("partners_count", list.size).commit()
            val flexboxLayoutManager = FlexboxLayoutManager(mainActivity.mContext)
            // Provider items wrap onto new rows aligned to the start.
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP)
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
            mainActivity.findViewById<RecyclerView>(R.id.rv_providers).setLayoutManager(flexboxLayoutManager)
            // The adapter is built from partnersList just assigned above, so it shows the list
            // that arrived in this call.
            mainActivity.findViewById<RecyclerView>(R.id.rv_providers).setAdapter(
                ProvidersAdapter(
                    mainActivity.mContext,
                    mainActivity.partnersList
                )
            )
        }
    }
}
