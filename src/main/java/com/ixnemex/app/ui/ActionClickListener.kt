/*
 * Handles clicks for three screens, and classId picks which one. When classId is 0 it swaps the
 * departure and arrival airports held in MainActivity's preferences manager and its from/to
 * labels. When it is 1 it sends a back press through FlightBookingActivity. Any other value opens
 * the time-filter panel on FlightsSrpActivity and re-highlights the time slots from the last
 * applied filters. Each branch casts target to the activity type it expects, so pairing a classId
 * with a different activity throws ClassCastException on click.
 */
package com.ixnemex.app.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R
import com.ixnemex.app.dto.TimeFilter

/**
 * The listener keeps no state of its own beyond target and classId. Both are var, so onClick uses
 * whatever values they hold at click time.
 */
class ActionClickListener(var target: AppCompatActivity, var classId:Int):
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The dispatch is on the integer alone, and every value other than 0 and 1 falls into the
        // else branch.
        when (classId) {
            0 -> {
                // Swap departure and arrival airports
                (target as MainActivity).let {
                   // A swap needs a departure code that is non-null and not blank. For example, a
                   // code of "  " trims to length 0, so the click does nothing at all, not even
                   // moving the arrival to the departure.
                   if (it.mPreferencesManager.depAirportCode != null && it.mPreferencesManager.depAirportCode?.trim()?.length != 0){
                       // Every departure value is read into a local before any write, because the
                       // writes below overwrite the same preference entries. Some values come
                       // through manager properties and others come straight from mPreferences by
                       // key, with a default of null.
                       val mDepCityName = it.mPreferencesManager.depCityName
                       val mDepCountryName = it.mPreferencesManager.mPreferences.getString("dep_country_name", null)
                       val mDepAirportCode = it.mPreferencesManager.depAirportCode
                       val mDepAirportName = it.mPreferencesManager.mPreferences.getString("dep_airport_name", null)
                       val mDepAirportAR = it.mPreferencesManager.mPreferences.getString("dep_airport_name_ar", null)
                       val mDepCountryAR = it.mPreferencesManager.mPreferences.getString("dep_country_name_ar", null)
                       val mDepCityNameAR = it.mPreferencesManager.depCityNameAR

                       // A full two-way swap runs only when an arrival code is also present and
                       // not blank. Otherwise the else branch moves the departure across.
                       if (it.mPreferencesManager.arrAirportCode != null && it.mPreferencesManager.arrAirportCode?.trim()?.length != 0){
                            val mArrCityName = it.mPreferencesManager.arrCityName
                            val mArrCountryName = it.mPreferencesManager.mPreferences.getString("arr_country_name", null)
                            val mArrAirportCode = it.mPreferencesManager.arrAirportCode
                            val mArrAirportName = it.mPreferencesManager.mPreferences.getString("arr_airport_name", null)
                            val mArrAirportAR = it.mPreferencesManager.mPreferences.getString("arr_airport_name_ar", null)
                            val mArrCountryAR = it.mPreferencesManager.mPreferences.getString("arr_country_name_ar", null)
                            val mArrCityNameAR = it.mPreferencesManager.arrCityNameAR

                            // mTemp keeps the "to" text before it is overwritten. Without it, both
                            // labels would end up showing the departure text.
                            val mTemp = it.findViewById<AppCompatTextView>(R.id.tv_to).text.toString()
                            it.findViewById<AppCompatTextView>(R.id.tv_to).text = it.findViewById<AppCompatTextView>(R.id.tv_from).text.toString()
                            it.findViewById<AppCompatTextView>(R.id.tv_from).text = mTemp


                            // Departure is rebuilt from the arrival locals captured above. Because
                            // every source value was copied first, the order of these assignments
                            // does not matter.
                            it.mPreferencesManager.depCountryName= mArrCountryName
                            it.mPreferencesManager.depAirportCode= mArrAirportCode
                            it.mPreferencesManager.depCityName= mArrCityName
                            it.mPreferencesManager.depAirportName = mArrAirportName
                            it.mPreferencesManager.depCountryNameAR= mArrCountryAR
                            it.mPreferencesManager.depCityNameAR= mArrCityNameAR
                            it.mPreferencesManager.depAirportNameAR = mArrAirportAR

                            // Arrival takes the departure values captured before the swap, which
                            // completes the exchange of all seven fields on each side.
                            it.mPreferencesManager.arrAirportCode= mDepAirportCode
                            it.mPreferencesManager.arrCityName= mDepCityName
                            it.mPreferencesManager.arrCountryName= mDepCountryName
                            it.mPreferencesManager.arrAirportName = mDepAirportName
                            it.mPreferencesManager.arrAirportNameAR = mDepAirportAR
                            it.mPreferencesManager.arrCityNameAR= mDepCityNameAR
                            it.mPreferencesManager.arrCountryNameAR= mDepCountryAR
                       }else{
                           // With no arrival airport, departure moves to arrival and the "from"
                           // label and stored departure are emptied, leaving only a destination.
                           val mTemp = it.findViewById<AppCompatTextView>(R.id.tv_from).text.toString()
                           // The departure label text is moved to "to" and "from" is cleared. No
                           // temporary is needed here, because the "to" text is simply discarded.
                           it.findViewById<AppCompatTextView>(R.id.tv_to).text = mTemp
                           it.findViewById<AppCompatTextView>(R.id.tv_from).text = null

                           it.mPreferencesManager.arrAirportCode= mDepAirportCode
                           it.mPreferencesManager.arrCityName= mDepCityName
                           it.mPreferencesManager.arrCountryName= mDepCountryName
                           it.mPreferencesManager.arrAirportName= mDepAirportName
                           it.mPreferencesManager.arrAirportNameAR= mDepAirportAR
                           it.mPreferencesManager.arrCityNameAR= mDepCityNameAR
                           it.mPreferencesManager.arrCountryNameAR= mDepCountryAR

                           // After this reset, the next swap click sees a null departure code and
                           // is ignored by the check at the top. It stays that way until a new
                           // departure is stored.
                           it.mPreferencesManager.depAirportCode= null
                           it.mPreferencesManager.depCityName= null
                           it.mPreferencesManager.depCountryName= null
                           it.mPreferencesManager.depAirportName= null
                           it.mPreferencesManager.depAirportNameAR= null
                           it.mPreferencesManager.depCityNameAR= null
                           it.mPreferencesManager.depCountryNameAR= null
                       }
                   }
                }
            }
            // This branch ignores the clicked view and only forwards a back press.
            1 -> {
                (target as FlightBookingActivity).let{
                    // Going through the dispatcher runs any registered back callbacks before the
                    // default back handling, rather than finishing the activity directly.
                    it.onBackPressedDispatcher.onBackPressed()
                }
            }
            else ->  {
                (target as FlightsSrpActivity).let{p ->
                    p.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
                    // The filter background is shown, and among the filter panels only the time
                    // panel is left visible. The airlines, sort, stops and price panels are
                    // hidden.
                    p.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                    p.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                    p.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                    p.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.GONE
                    p.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.VISIBLE

                    //Filter Time
                    p.greyAll()
                    // The working departure selection is restored from depTimefinal only when
                    // appliedDepTimes has entries. copy() gives the working field its own
                    // TimeFilter, so toggling it does not change the final one. For example, if
                    // appliedDepTimes is empty while depTimefinal has isEarly set, depTime becomes
                    // all false and no departure slot is highlighted.
                    if (p.appliedDepTimes.count() != 0){
                        p.depTime = p.depTimefinal.copy()
                    }else {
                        p.depTime = TimeFilter(false, false, false, false)
                    }
                    if (p.appliedArrTimes.count() != 0){
                        p.arrTime = p.arrTimeFinal.copy()
                    }else {
                        p.arrTime = TimeFilter(false, false, false, false)
                    }
                    // Each flag is checked on its own, so any number of the four slots can be
                    // highlighted at once. Note that isMidday maps to the views with "afternoon"
                    // ids.
                    if (p.depTime.isEarly){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_early), p.findViewById(R.id.tv_dep_early), p.findViewById(R.id.tv_dep_early_time), p.findViewById(R.id.iv_early))
                    }
                    if (p.depTime.isMorning){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_morning), p.findViewById(R.id.tv_dep_morning), p.findViewById(R.id.tv_dep_morning_time), p.findViewById(R.id.iv_morning))
                    }
                    if (p.depTime.isMidday){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_afternoon), p.findViewById(R.id.tv_dep_afternoon), p.findViewById(R.id.tv_dep_afternoon_time), p.findViewById(R.id.iv_afternoon))
                    }
                    if (p.depTime.isNight){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_night), p.findViewById(R.id.tv_dep_night), p.findViewById(R.id.tv_dep_night_time), p.findViewById(R.id.iv_night))
                    }

                    // Arrival slots use the same flag-to-view mapping as departure, with the arr
                    // view ids. They read arrTime, which was restored just above.
                    if (p.arrTime.isEarly){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_early), p.findViewById(R.id.tv_arr_early), p.findViewById(R.id.tv_arr_early_time), p.findViewById(R.id.iv_arr_early))
                    }
                    if (p.arrTime.isMorning){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_morning), p.findViewById(R.id.tv_arr_morning), p.findViewById(R.id.tv_arr_morning_time), p.findViewById(R.id.iv_arr_morning))
                    }
                    if (p.arrTime.isMidday){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_afternoon), p.findViewById(R.id.tv_arr_afternoon), p.findViewById(R.id.tv_arr_afternoon_time), p.findViewById(R.id.iv_arr_afternoon))
                    }
                    if (p.arrTime.isNight){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_night), p.findViewById(R.id.tv_arr_night), p.findViewById(R.id.tv_arr_night_time), p.findViewById(R.id.iv_arr_night))
                    }

                    // The return leg follows the same restore rule, using its own applied lists
                    // and final filters. The return and outbound selections therefore stay
                    // independent of each other.
                    if (p.appliedDepTimesReturn.count() != 0){
                        p.depTimeReturn = p.depTimefinalReturn.copy()
                    }else {
                        p.depTimeReturn = TimeFilter(false, false, false, false)
                    }
                    if (p.appliedArrTimesReturn.count() != 0){
                        p.arrTimeReturn = p.arrTimeFinalReturn.copy()
                    }else {
                        p.arrTimeReturn = TimeFilter(false, false, false, false)
                    }

                    // The return departure slots are highlighted from depTimeReturn, with the same
                    // four independent checks and the midday-to-afternoon mapping.
                    if (p.depTimeReturn.isEarly){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_ret_early), p.findViewById(R.id.tv_dep_ret_early), p.findViewById(R.id.tv_dep_ret_early_time), p.findViewById(R.id.iv_dep_ret_early))
                    }
                    if (p.depTimeReturn.isMorning){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_ret_morning), p.findViewById(R.id.tv_dep_ret_morning), p.findViewById(R.id.tv_dep_ret_morning_time), p.findViewById(R.id.iv_dep_ret_morning))
                    }
                    if (p.depTimeReturn.isMidday){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_ret_afternoon), p.findViewById(R.id.tv_dep_ret_afternoon), p.findViewById(R.id.tv_dep_ret_afternoon_time), p.findViewById(R.id.iv_dep_ret_afternoon))
                    }
                    if (p.depTimeReturn.isNight){
                        p.setColorsForTime(p.findViewById(R.id.rl_dep_ret_night), p.findViewById(R.id.tv_dep_ret_night), p.findViewById(R.id.tv_dep_ret_night_time), p.findViewById(R.id.iv_dep_ret_night))
                    }

                    // The return arrival slots are the last group painted. After this, every true
                    // flag across the four working filters has its slot highlighted on the panel.
                    if (p.arrTimeReturn.isEarly){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_ret_early), p.findViewById(R.id.tv_arr_ret_early), p.findViewById(R.id.tv_arr_ret_early_time), p.findViewById(R.id.iv_arr_ret_early))
                    }
                    if (p.arrTimeReturn.isMorning){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_ret_morning), p.findViewById(R.id.tv_arr_ret_morning), p.findViewById(R.id.tv_arr_ret_morning_time), p.findViewById(R.id.iv_arr_ret_morning))
                    }
                    if (p.arrTimeReturn.isMidday){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_ret_afternoon), p.findViewById(R.id.tv_arr_ret_afternoon), p.findViewById(R.id.tv_arr_ret_afternoon_time), p.findViewById(R.id.iv_arr_ret_afternoon))
                    }
                    if (p.arrTimeReturn.isNight){
                        p.setColorsForTime(p.findViewById(R.id.rl_arr_ret_night), p.findViewById(R.id.tv_arr_ret_night), p.findViewById(R.id.tv_arr_ret_night_time), p.findViewById(R.id.iv_arr_ret_night))
                    }
                }
            }
        }
    }

}
