package com.ixnemex.app.ui

import android.view.View

// classId 0 goes back, any other value selects the first stop tab
class StopTabClickListener(private val activity : FlightsSrpActivity, private  val classId:Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(classId){
                0 ->{
                    // classId 0 leaves the screen as if Back were pressed.
                    activity.onBackPressed()
                }
                else ->{
                    activity.switchStopTabs(true)
                }

        }
    }
}
