package com.fenratia.view;

import com.bumptech.glide.f_2;
import com.fenratia.R;

class ProfileUiRunnable implements Runnable {

    final ProfileActivity activity;

    ProfileUiRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.nameView.setText(activity.user.name);

        activity.labelView.setText(activity.user.label);

        // The first image name is appended to the members image URL; with no images the ic_profile
        // resource is set.
        if(activity.user.images.size() > 0) {
            f_2.a(activity)
                    .a("http://shop.example/app/members/images/" + activity.user.images.get(0).name)
                    .a(R.mipmap.ic_profile)
                    .a(new ProfileImageListener(this))
                    .a(activity.profileImage);

        } else {
            activity.profileImage.setImageResource(R.mipmap.ic_profile);
        }
    }
}
