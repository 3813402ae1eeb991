/*
 * Fills the profile header from activity.user: name, label and photo.
 */
package com.fenratia.view;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.state.AppUtils;

class ProfileUiRunnable implements Runnable {

    final ProfileActivity activity;

    ProfileUiRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.nameView.setText(activity.user.name);

        activity.labelView.setText(activity.user.label);

        // Only the first image is shown. Its name is appended to the server image path, and the
        // default icon stays as a placeholder until the load finishes.
        if(activity.user.images.size() > 0) {
            Glide.with(activity)
                    .load(AppUtils.serverUrl("http://shop.example/app/members/images/") + activity.user.images.get(0).name)
                    .placeholder(R.mipmap.ic_profile)
                    .listener(new ProfileImageListener(this))
                    .into(activity.profileImage);

        } else {
            // A user with no images gets the default icon directly.
            activity.profileImage.setImageResource(R.mipmap.ic_profile);
        }
    }
}
