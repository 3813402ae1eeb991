/*
 * Glide request listener for a product row's thumbnail image. On success it places the drawable
 * into the row's image view itself and returns true so Glide skips its own target update.
 * Returning false on failure leaves error handling to Glide.
 */
package com.fenratia.view.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ThumbImageListener implements RequestListener<String, GlideDrawable> {
    final SellerInfoAdapter adapter;
    final ShoeViewHolder holder;

    ThumbImageListener(SellerInfoAdapter adapter, ShoeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.holder.image.setImageDrawable(resource);
        return true;
    }
}
