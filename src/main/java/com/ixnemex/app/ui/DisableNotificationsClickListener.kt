/*
 * Dismisses the given dialog, then asks MainActivity to switch notifications off by passing false.
 */
package com.ixnemex.app.ui

import android.app.Dialog
import android.view.View

class DisableNotificationsClickListener(
    private val dialog: Dialog,
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        activity.methodForEnableDisableSwitchNotifications(false)
    }
}
