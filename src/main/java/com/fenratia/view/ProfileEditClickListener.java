/*
 * Options popup entry in ProfileActivity that opens EditProfileActivity through the activity's
 * openActivity helper; optionsPopup must be non-null.
 */
package com.fenratia.view;

import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileEditClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(EditProfileActivity.class);

        // The popup closes after the new activity is requested.
        activity.optionsPopup.dismiss();
    }
}
