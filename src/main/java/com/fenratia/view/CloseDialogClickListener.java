/*
 * Closes the given dialog when its view is clicked. The stored activity is never used by the
 * click.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final PanelProducts activity;
    final Dialog dialog;

    CloseDialogClickListener(PanelProducts activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
