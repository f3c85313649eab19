/*
 * Handles clicks for two activities, picking the behaviour by the classId passed at construction.
 * With classId 0 it closes the drawer and flips the app locale between Arabic and English. It
 * records the new language as an uppercase user property, then posts a runnable 50 ms later. Any
 * other classId shows the filter overlay with only the sort panel and checks the radio button
 * matching the activity's sort flags.
 */
package com.ixnemex.app.ui

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.ixnemex.app.utils.CrossFadeUtilsRunnable
import com.ixnemex.app.utils.LocaleHelper
import java.util.Locale

// classId 0: MainActivity language toggle; any other value: FlightsSrpActivity sort filter panel
class MainActivityLambda7 : View.OnClickListener {

    /**
     * Stored untyped and cast in each branch, so a host that doesn't match classId throws
     * ClassCastException only when clicked.
     */
    private val host: Any
    private val classId: Int

    constructor(host: AppCompatActivity, classId: Int) {
        this.classId = classId
        this.host = host
    }

    override fun onClick(view: View) {
        when (classId) {
            0 -> { val main = host as com.ixnemex.app.ui.MainActivity
                main.findViewById<DrawerLayout>(com.ixnemex.app.R.id.drawer_layout).closeDrawers()
                // Only "ar", in any case, switches to English; any other stored value, even empty,
                // switches to Arabic.
                if (LocaleHelper.getLanguage(main.mContext).equals("ar", ignoreCase = true)){
                    LocaleHelper.setLocale(main.mContext, "en")
                    main.firebaseProperty.setUserProperty("language", "en".uppercase(Locale.ROOT))
                } else {
                    main.firebaseProperty.setUserProperty("language", "ar".uppercase(Locale.ROOT))
                    LocaleHelper.setLocale(main.mContext, "ar")
                }
                try {
                    // The runnable runs on this thread's looper. Any exception from building or
                    // posting it is printed and swallowed, so the locale change above still
                    // stands.
                    Handler().postDelayed(
                        CrossFadeUtilsRunnable(
                            main,
                            com.ixnemex.app.ui.MainActivity::class.java,
                            null,
                            true,
                            true
                        ), 50)
                }catch (e: Exception){
                    e.printStackTrace()
                } }
            else -> { val flight = host as com.ixnemex.app.ui.FlightsSrpActivity
                // The sort section is the only filter panel shown; the airlines, stops, price and
                // time panels are hidden.
                flight.findViewById<RelativeLayout>(com.ixnemex.app.R.id.rl_filter_bg).setVisibility(View.VISIBLE)
                flight.findViewById<LinearLayout>(com.ixnemex.app.R.id.rl_airlines_filter).setVisibility(View.GONE)
                flight.findViewById<RelativeLayout>(com.ixnemex.app.R.id.rl_sort_filter).setVisibility(View.VISIBLE)
                flight.findViewById<RelativeLayout>(com.ixnemex.app.R.id.rl_stops_filter).setVisibility(View.GONE)
                flight.findViewById<RelativeLayout>(com.ixnemex.app.R.id.rl_price_filter).setVisibility(View.GONE)
                flight.findViewById<RelativeLayout>(com.ixnemex.app.R.id.rl_time_filter).setVisibility(View.GONE)

                // Child 0 matches cheapest and child 1 fastest; if neither flag is set, both
                // buttons keep their previous state.
                if (flight.isCheapest){
                    (flight.findViewById<RadioGroup>(com.ixnemex.app.R.id.rg_sort_type).getChildAt(0) as RadioButton).setChecked(true)
                    (flight.findViewById<RadioGroup>(com.ixnemex.app.R.id.rg_sort_type).getChildAt(1) as RadioButton).setChecked(false)
                } else if (flight.isFastest){
                    (flight.findViewById<RadioGroup>(com.ixnemex.app.R.id.rg_sort_type).getChildAt(0) as RadioButton).setChecked(false)
                    (flight.findViewById<RadioGroup>(com.ixnemex.app.R.id.rg_sort_type).getChildAt(1) as RadioButton).setChecked(true)
                } }
        }
    }
}
