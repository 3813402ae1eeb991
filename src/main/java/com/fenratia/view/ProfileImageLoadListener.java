/*
 * Glide listener for the profile photo load. When the image is ready it sets the drawable on
 * profileImage itself and returns true, which tells Glide not to update the target. On failure it
 * returns false, so Glide's normal error handling runs.
 */
package com.fenratia.view;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ProfileImageLoadListener implements RequestListener<String, GlideDrawable> {

    final ProfileImageLoadTask task;

    ProfileImageLoadListener(ProfileImageLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        task.activity.profileImage.setImageDrawable(resource);
        return true;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

}
