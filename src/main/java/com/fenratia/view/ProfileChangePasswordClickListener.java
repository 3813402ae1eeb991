/*
 * Options popup entry in ProfileActivity that leads to the change password dialog. optionsPopup
 * must still be set when the click arrives, or the dismiss call throws.
 */
package com.fenratia.view;

import android.view.View;

class ProfileChangePasswordClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileChangePasswordClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shows the dialog, then closes the options popup it was picked from.
        activity.showChangePasswordDialog();
        activity.optionsPopup.dismiss();
    }
}
