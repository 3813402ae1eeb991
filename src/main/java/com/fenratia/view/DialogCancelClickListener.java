/*
 * Closes the dialog given at construction when the bound view is clicked, and takes no other
 * action.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final PanelEditProfileActivity activity;
    final Dialog dialog;

    DialogCancelClickListener(PanelEditProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
