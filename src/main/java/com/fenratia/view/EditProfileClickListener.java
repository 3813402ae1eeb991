/*
 * Opens the edit-profile screen from the options popup, then dismisses the popup so it is not left
 * showing over the new screen.
 */
package com.fenratia.view;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener {

    final PanelProducts activity;

    EditProfileClickListener(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(PanelEditProfileActivity.class);
        activity.optionsPopup.dismiss();
    }
}
