/*
 * Turns the rl_traveller layout on MainActivity back on by marking it enabled when this runnable
 * executes.
 */
package com.ixnemex.app.ui

import android.widget.RelativeLayout

import com.ixnemex.app.R

class EnableTravellerRunnable(
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        activity.findViewById<RelativeLayout>(R.id.rl_traveller).isEnabled = true
    }
}
