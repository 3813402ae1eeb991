/*
 * When the error dialog is cancelled, calls the activity's onBackPressed only if the dialog was
 * built with finishActivity set; otherwise cancelling just closes the dialog.
 */
package com.fenratia.view.components;

import android.content.DialogInterface;

class ErrorCancelListener implements DialogInterface.OnCancelListener {
    final ErrorDialogRunnable parent;

    ErrorCancelListener(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (parent.cancelable)
            parent.activity.onBackPressed();
    }
}
