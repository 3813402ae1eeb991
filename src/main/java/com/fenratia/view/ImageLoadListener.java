/*
 * Glide listener that sets a loaded image on the seller screen's avatar view itself.
 */
package com.fenratia.view;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final SellerActivity activity;

    ImageLoadListener(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure in its usual way, such as showing an error
        // drawable if one was set.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.avatarImage.setImageDrawable(resource);

        // Returning true tells Glide the resource was handled, so Glide does not also set it on
        // its target.
        return true;
    }
}
