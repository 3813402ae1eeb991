/*
 * Shows the registration success dialog over the details screen. The dialog cannot be cancelled,
 * so its OK button, which runs the stored follow-up, is the only way out.
 */
package com.fenratia.view.panel_registering;

import android.support.v7.app.AlertDialog;

import com.fenratia.R;

class ShowSuccessDialogRunnable implements Runnable {
    private final PanelRegisterEnterDetails activity;
    /**
     * Package-visible so the dialog's click listener can run it.
     */
    final Runnable followUp;

    ShowSuccessDialogRunnable(PanelRegisterEnterDetails activity, Runnable followUp) {
        this.activity = activity;
        this.followUp = followUp;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.panel_register)
                .setMessage(R.string.register_panel_success)
                .setPositiveButton(R.string.ok, new SuccessDialogClickListener(this))
                .setCancelable(false).create().show();
    }
}
