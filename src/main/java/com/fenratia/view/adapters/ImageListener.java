package com.fenratia.view.adapters;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.g.e;
import com.bumptech.glide.load.resource.a.b;

/**
 * Used for full-image loads when a product has no thumbnails.
 */
class ImageListener implements e<String, b> {
    final SellerInfoAdapter adapter;
    final ShoeViewHolder holder;

    ImageListener(SellerInfoAdapter paramSellerInfoAdapter, ShoeViewHolder paramShoeViewHolder) {
        this.adapter = paramSellerInfoAdapter;
        this.holder = paramShoeViewHolder;
    }

    @Override
    public boolean a(Exception exception, String s, k<b> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(b resource, String model, k<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Same handling as ThumbImageListener: the drawable is set here on success, and false is
        // returned on failure.
        this.holder.image.setImageDrawable(resource);
        return true;
    }
}
