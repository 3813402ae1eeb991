/*
 * Handles the success dialog's button by running the follow-up held by the dialog's runnable; the
 * details screen passes one that closes the registration screens.
 */
package com.fenratia.view.panel_registering;

import android.content.DialogInterface;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {
    private final ShowSuccessDialogRunnable host;

    SuccessDialogClickListener(ShowSuccessDialogRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.followUp.run();
    }
}
