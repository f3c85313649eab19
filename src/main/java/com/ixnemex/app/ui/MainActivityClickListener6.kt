/*
 * Branch 0 starts FlightsSelectionActivity like MainActivityClickListener5, but with isfrom true
 * and request code 200. Any other value shows the price filter panel on FlightsSrpActivity and
 * then sets up its range seek bar.
 */
package com.ixnemex.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.ixnemex.app.R

class MainActivityClickListener6(private val target : AppCompatActivity , private val classId: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId){
            0 ->{ val bundle = Bundle()
                (target as MainActivity)
                bundle.putString("jrny_type", target.mPreferencesManager.journeyType)
                bundle.putBoolean("isfrom", true)
                val mi = Intent(target.mContext, FlightsSelectionActivity::class.java)
                mi.putExtras(bundle)
                // The result comes back to the activity's onActivityResult with request code 200.
                target.startActivityForResult(mi, 200)}
            else ->{
                (target as FlightsSrpActivity)
                // Of these six views, only the filter background and the price panel end up
                // visible; the other four panels are hidden.
                target.findViewById<RelativeLayout>(R.id.rl_filter_bg).visibility = View.VISIBLE
                target.findViewById<LinearLayout>(R.id.rl_airlines_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_sort_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_stops_filter).visibility = View.GONE
                target.findViewById<RelativeLayout>(R.id.rl_price_filter).visibility = View.VISIBLE
                target.findViewById<RelativeLayout>(R.id.rl_time_filter).visibility = View.GONE
                // setRangeSeekbar runs on every open, after the panel visibilities are set.
                target.setRangeSeekbar()
            }
        }
    }
}
