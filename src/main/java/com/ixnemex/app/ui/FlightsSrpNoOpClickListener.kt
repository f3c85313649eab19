package com.ixnemex.app.ui

import android.view.View

/**
 * One stateless instance, shared by every view it is set on.
 */
object FlightsSrpNoOpClickListener : View.OnClickListener {
    // Consumes the click without doing anything
    override fun onClick(v: View?) { }
}
