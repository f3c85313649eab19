/*
 * Branch 0 starts FlightsSelectionActivity from MainActivity with the journey type, isfrom false
 * and request code 100. Any other value toggles the return-arrival night slot on
 * FlightsSrpActivity, the same way MainActivityClickListener4 toggles the morning slot.
 */
package com.ixnemex.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixnemex.app.R

class MainActivityClickListener5(private val target : AppCompatActivity , private val classId: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId){
            0 ->{ val bundle = Bundle()
                (target as MainActivity)
                bundle.putString("jrny_type", target.mPreferencesManager.journeyType)
                // MainActivityClickListener6 sends true with request code 200, so the flag and the
                // code tell the two launches apart.
                bundle.putBoolean("isfrom", false)

                val mi = Intent(target.mContext, FlightsSelectionActivity::class.java)
                mi.putExtras(bundle)
                // The result comes back to the activity's onActivityResult with request code 100.
                target.startActivityForResult(mi, 100)}
            else ->{
                (target as FlightsSrpActivity)
                // The flag flips first, and the styling call that follows matches its new value.
                if(target.arrTimeReturn.isNight){
                    target.arrTimeReturn.isNight = false
                    target.setblackForTime(
                        target.findViewById(R.id.rl_arr_ret_night),
                        target.findViewById(R.id.tv_arr_ret_night),
                        target.findViewById(R.id.tv_arr_ret_night_time),
                        target.findViewById(R.id.iv_arr_ret_night)
                    )
                }else{
                    target.arrTimeReturn.isNight = true
                    target.setColorsForTime(
                        target.findViewById(R.id.rl_arr_ret_night),
                        target.findViewById(R.id.tv_arr_ret_night),
                        target.findViewById(R.id.tv_arr_ret_night_time),
                        target.findViewById(R.id.iv_arr_ret_night)
                    )
                }
            }
        }
    }
}
