/*
 * Closes the dialog given at construction whenever the view it is set on is clicked, so each
 * dialog needs its own listener.
 */
package com.ixnemex.app.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for a message dialog's OK button: dismisses the dialog.
 */
public final class OkButtonListener implements View.OnClickListener {
    private final Dialog dialog;

    public OkButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
