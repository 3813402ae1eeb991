/*
 * Glide listener that places the loaded profile image into the activity's profile view itself.
 */
package com.fenratia.view;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class ProfileImageListener implements com.bumptech.glide.request.RequestListener<String, GlideDrawable> {

    final ProfileUiRunnable runnable;

    ProfileImageListener(ProfileUiRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onException(Exception e, String s, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves load failures to Glide's default handling, so the placeholder
        // stays.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        runnable.activity.profileImage.setImageDrawable(resource);
        // Returning true tells Glide the image was already set here, so Glide does not set it on
        // the target again.
        return true;
    }
}
