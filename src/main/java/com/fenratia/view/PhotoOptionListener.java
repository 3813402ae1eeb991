/*
 * Handles a choice from the profile photo options dialog by option id, then closes the dialog.
 */
package com.fenratia.view;

import android.app.Dialog;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

class PhotoOptionListener implements FilterSelectListener {

    final ProfileActivity activity;
    final Dialog dialog;

    PhotoOptionListener(ProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(Attribute option) {
        // Id "1" opens the Crop library's image picker and "2" removes the current photo; any
        // other id does nothing.
        switch(option.id) {
            case "1":
                com.soundcloud.android.crop.Crop.pickImage(activity);
                break;

            case "2":
                activity.removePhoto();
                break;

            default:
                break;
        }

        // The dialog closes for every id, including unknown ones.
        dialog.dismiss();
    }
}
