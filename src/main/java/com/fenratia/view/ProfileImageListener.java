package com.fenratia.view;

import com.bumptech.glide.load.resource.a.b;

class ProfileImageListener implements com.bumptech.glide.g.e<String, b> {

    final ProfileUiRunnable runnable;

    ProfileImageListener(ProfileUiRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean a(Exception e, String s, com.bumptech.glide.g.b.k<b> target, boolean isFirstResource) {
        // The exception callback only returns false; the resource callback puts the image on
        // profileImage and returns true.
        return false;
    }

    @Override
    public boolean a(b resource, String model, com.bumptech.glide.g.b.k<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        runnable.activity.profileImage.setImageDrawable(resource);
        return true;
    }
}
