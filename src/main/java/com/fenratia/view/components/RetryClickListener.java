/*
 * Handler for the Retry button: passes the stored retryArg to the stored request's
 * onStringReceived.
 */
package com.fenratia.view.components;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable parent;

    RetryClickListener(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.request.onStringReceived(parent.retryArg);
    }
}
