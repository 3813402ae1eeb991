/*
 * Handler for the support dialog's positive button: runs the caller's onSupport action if one was
 * given. With null, pressing the button just closes the dialog.
 */
package com.fenratia.view.components;

import android.content.DialogInterface;

class SupportClickListener implements DialogInterface.OnClickListener {
    final SupportDialogRunnable parent;

    SupportClickListener(SupportDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.onSupport != null) {
            parent.onSupport.run();
        }
    }
}
