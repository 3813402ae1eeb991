package com.fenratia.view.panel_registering;

import android.support.v7.a.t;

import com.fenratia.R;

class ShowSuccessDialogRunnable implements Runnable {
    private final PanelRegisterEnterDetails activity;
    /**
     * Package-visible so SuccessDialogClickListener can run it.
     */
    final Runnable followUp;

    ShowSuccessDialogRunnable(PanelRegisterEnterDetails activity, Runnable followUp) {
        this.activity = activity;
        this.followUp = followUp;
    }

    @Override
    public void run() {
        // Builds and shows the success dialog; its clicks go to SuccessDialogClickListener.
        new t(activity)
                .a(R.string.panel_register)
                .b(R.string.register_panel_success)
                .a(R.string.ok, new SuccessDialogClickListener(this))
                .a(false).b().show();
    }
}
