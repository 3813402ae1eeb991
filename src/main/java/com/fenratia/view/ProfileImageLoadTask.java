/*
 * Shows the first profile image, loaded by Glide from the sellers image path through
 * AppUtils.serverUrl, with img_splash as the placeholder. Only index 0 is used. A profile with no
 * images gets img_splash set directly.
 */
package com.fenratia.view;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.state.AppUtils;

class ProfileImageLoadTask implements Runnable {

    final PanelEditProfileActivity activity;

    ProfileImageLoadTask(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.profileData.images.size() > 0) {
            Glide.with(activity).load(AppUtils.serverUrl("http://shop.example/app/sellers/images/") + activity.profileData.images.get(0).name).placeholder(R.drawable.img_splash).listener(new ProfileImageLoadListener(this)).into(activity.profileImage);
        } else {
            activity.profileImage.setImageResource(R.drawable.img_splash);
        }
    }

}
