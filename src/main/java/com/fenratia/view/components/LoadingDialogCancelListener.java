/*
 * Forwards a cancel of the LoadingDialog to its CancelCallback. The field is read at cancel time,
 * so a later setCancelCallback takes effect, and a null callback is ignored.
 */
package com.fenratia.view.components;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog dialog;

    LoadingDialogCancelListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.cancelCallback != null) {
            dialog.cancelCallback.onCancel();
        }
    }
}
