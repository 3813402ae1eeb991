/*
 * Handles the choice made in the profile photo action dialog. Id "1" starts image picking through
 * the Crop library, id "2" deletes the profile photo, and any other id does nothing. The dialog is
 * dismissed in every case.
 */
package com.fenratia.view;

import android.app.Dialog;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;
import com.soundcloud.android.crop.Crop;

class ProfileActionListener implements FilterSelectListener {

    final PanelEditProfileActivity activity;
    final Dialog dialog;

    ProfileActionListener(PanelEditProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(Attribute item) {
        switch (item.id) {
            case "1":
                // The picked image comes back through the activity's result handling, not through
                // this listener.
                Crop.pickImage(activity);
                break;
            case "2":
                activity.deleteProfilePhoto();
                break;
        }
        dialog.dismiss();
    }

}
