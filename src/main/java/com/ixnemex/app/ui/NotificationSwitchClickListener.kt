/*
 * Reacts to the notification switch after it has toggled: turning it on stores true under
 * notification_status and sets the notifications_select user property at once, while turning it
 * off only opens a non-cancelable confirmation dialog whose two buttons decide the outcome.
 */
package com.ixnemex.app.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.ixnemex.app.R
import com.ixnemex.app.utils.LocaleHelper

class NotificationSwitchClickListener(
    private val notificationSwitch: Switch,
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (notificationSwitch.isChecked) {
            activity.mPreferencesManager.mEditor.putBoolean("notification_status", true).commit()
            activity.firebaseProperty.setUserProperty("notifications_select", "true")
        } else {
            LocaleHelper.setLocale(activity.mContext, LocaleHelper.getLanguage(activity.mContext))
            val dialog = Dialog(activity.mContext, R.style.Theme_CustomDialog_dialog)
            dialog.setContentView(R.layout.dialog_for_notifications)
            dialog.setCancelable(false)
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            // The no button re-enables notifications and the yes button disables them, each
            // dismissing the dialog first.
            dialog.findViewById<TextView>(R.id.nobtn).setOnClickListener(EnableNotificationsClickListener(dialog, activity))
            dialog.findViewById<TextView>(R.id.yesbtn).setOnClickListener(DisableNotificationsClickListener(dialog, activity))
            // The dialog is shown only while the activity is not finishing; mContext must be an
            // Activity or the cast throws.
            if (!(activity.mContext as Activity).isFinishing) {
                dialog.show()
            }
        }
    }
}
