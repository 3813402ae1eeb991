/*
 * Click listener for the area outside ProfileActivity's password dialog; it keeps the activity
 * reference, but the click acts only on the dialog instance passed in.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.view.View;

class OutsidePasswordDialogListener implements View.OnClickListener {

    final ProfileActivity activity;
    final Dialog dialog;

    OutsidePasswordDialogListener(ProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog without saving or changing anything in the activity.
        dialog.dismiss();
    }
}
