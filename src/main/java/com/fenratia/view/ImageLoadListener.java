package com.fenratia.view;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.g.e;
import com.bumptech.glide.load.resource.a.b;

/**
 * Puts the loaded avatar drawable on the view itself.
 */
class ImageLoadListener implements e<String, b> {
    final SellerActivity activity;

    ImageLoadListener(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Exception exception, String model, k<b> target, boolean isFirstResource) {
        // Failure returns false and sets nothing.
        return false;
    }

    @Override
    public boolean a(b resource, String model, k<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.avatarImage.setImageDrawable(resource);

        // Success returns true after setting the drawable.
        return true;
    }
}
