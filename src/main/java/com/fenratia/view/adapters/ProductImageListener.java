/*
 * Glide listener for product thumbnails. On success it places the drawable on the holder's image
 * view itself; on failure it lets Glide proceed as usual.
 */
package com.fenratia.view.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ProductImageListener implements RequestListener<String, GlideDrawable> {

    final ProductListAdapter adapter;
    final SectionViewHolder holder;

    ProductImageListener(ProductListAdapter adapter, SectionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.shoeImage.setImageDrawable(resource);
        // Returning true tells Glide the resource was handled, so the target's own onResourceReady
        // is skipped.
        return true;
    }
}
