package com.ixnemex.app.ui

import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.ixnemex.app.utils.LocaleHelper

// classId 0: MainActivity drawer opener; any other value: FlightsSrpActivity sort apply
class MainActivityLambda8 : View.OnClickListener {

    private val host: Any
    private val classId: Int

    constructor(host: AppCompatActivity, classId: Int) {
        this.classId = classId
        this.host = host
    }

    override fun onClick(view: View) {
        when (classId) {
            0 -> { val main = host as com.ixnemex.app.ui.MainActivity
                // Arabic opens the drawer from the left, every other language from the right.
                if (LocaleHelper.getLanguage(main.mContext).equals("ar", ignoreCase = true)) {
                    main.findViewById<DrawerLayout>(com.ixnemex.app.R.id.drawer_layout)
                        .openDrawer(Gravity.LEFT)
                } else {
                    main.findViewById<DrawerLayout>(com.ixnemex.app.R.id.drawer_layout)
                        .openDrawer(Gravity.RIGHT)
                } }
            else -> { val flight = host as com.ixnemex.app.ui.FlightsSrpActivity
                // Only "Cheapest", in any case, selects cheapest. Any other value, even empty,
                // selects fastest, so the two flags always end opposite before applyFilters runs.
                if (flight.mPreferencesManager.sortSelected.equals("Cheapest", ignoreCase = true)) {
                    flight.isCheapest = true
                    flight.isFastest = false
                } else {
                    flight.isCheapest = false
                    flight.isFastest = true
                }
                flight.applyFilters() }
        }
    }
}
