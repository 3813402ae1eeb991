/*
 * Click listener for the area outside ProfileActivity's photo dialog; it keeps the activity
 * reference, but the click acts only on the dialog instance passed in.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.view.View;

class OutsidePhotoDialogListener implements View.OnClickListener {

    final ProfileActivity activity;
    final Dialog dialog;

    OutsidePhotoDialogListener(ProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog only; nothing in the activity is saved or changed.
        dialog.dismiss();
    }
}
