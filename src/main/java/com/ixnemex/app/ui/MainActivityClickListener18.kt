/*
 * Handles clicks on the main screen by opening the traveller selection dialog, and in the
 * destination search fragment by closing the selection screen with RESULT_CANCELED.
 */
package com.ixnemex.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.ixnemex.app.R
import com.ixnemex.app.dialogs.SelectTravellerDialog
import com.ixnemex.app.ui.fragments.ToSearchFragment

class MainActivityClickListener18 : View.OnClickListener {

    /**
     * Only ids 0 and 2 are assigned, matching the two branches of onClick.
     */
    private val classId: Int
    private val target: Any


    constructor(target: MainActivity) {
        classId = 0
        this.target = target
    }

    constructor(target: ToSearchFragment) {
        classId = 2
        this.target = target
    }


    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                // Block repeated opening of the traveller dialog for three seconds
                activity.findViewById<RelativeLayout>(R.id.rl_traveller).isEnabled = false
                // The runnable is handed the activity and posted with a 3000 ms delay on the
                // current thread's looper.
                Handler().postDelayed(EnableTravellerRunnable(activity), 3000)
                // The created dialog is not kept in a variable; only its constructor runs here.
                SelectTravellerDialog(
                    activity,
                    activity.mPreferencesManager,
                    activity
                )
            }
            2 -> {
                val intent = Intent()
                val toSearchFragment = target as ToSearchFragment
                val activity = toSearchFragment.mActivity as FlightsSelectionActivity
                activity.setResult(Activity.RESULT_CANCELED, intent)
                activity.finish()

            }
        }

    }
}
