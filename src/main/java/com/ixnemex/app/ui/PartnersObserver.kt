package com.ixnemex.app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.ixnemex.app.R
import com.ixnemex.app.adapters.ProvidersAdapter
import com.ixnemex.app.dto.FlightPartners
import com.ixnemex.app.utils.PreferencesManager
import com.google.android.flexbox.FlexboxLayoutManager

class PartnersObserver(
    private val activity: MainActivity
) : Observer<Any?> {
    /**
     * A null or empty list is ignored, so the previous partnersList and adapter stay in place.
     */
    override fun onChanged(obj: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = obj as List<FlightPartners>?
        val mainActivity: MainActivity = this.activity
        if (list != null && list.isNotEmpty()) {
            mainActivity.partnersList = list
            val mPreferencesManager: PreferencesManager = mainActivity.mPreferencesManager
            val size: Int = list.size
            // commit() writes synchronously, so partners_count is saved before the list is bound.
            mPreferencesManager.mEditor.putInt("partners_count", size).commit()
            val list2 = mainActivity.partnersList
            val flexboxLayoutManager = FlexboxLayoutManager(mainActivity.mContext)
            // 1 is FlexWrap.WRAP and 0 is JustifyContent.FLEX_START, so provider items wrap onto
            // new rows aligned to the start.
            flexboxLayoutManager.setFlexWrap(1)
            flexboxLayoutManager.setJustifyContent(0)
            mainActivity.findViewById<RecyclerView>(R.id.rv_providers).setLayoutManager(flexboxLayoutManager)
            mainActivity.findViewById<RecyclerView>(R.id.rv_providers).setAdapter(
                ProvidersAdapter(
                    mainActivity.mContext,
                    list2
                )
            )
        }
    }
}
