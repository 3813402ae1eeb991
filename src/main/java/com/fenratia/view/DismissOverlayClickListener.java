/*
 * Closes the given dialog when its view is clicked. The stored activity is kept, but the click
 * never uses it.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.view.View;

class DismissOverlayClickListener implements View.OnClickListener {

    final PanelProducts activity;
    final Dialog dialog;

    DismissOverlayClickListener(PanelProducts activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
