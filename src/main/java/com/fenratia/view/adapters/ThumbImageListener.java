package com.fenratia.view.adapters;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.g.e;
import com.bumptech.glide.load.resource.a.b;

/**
 * Used for thumbnail loads in SellerInfoAdapter product rows.
 */
class ThumbImageListener implements e<String, b> {
    final SellerInfoAdapter adapter;
    final ShoeViewHolder holder;

    ThumbImageListener(SellerInfoAdapter paramSellerInfoAdapter, ShoeViewHolder paramShoeViewHolder) {
        this.adapter = paramSellerInfoAdapter;
        this.holder = paramShoeViewHolder;
    }

    @Override
    public boolean a(Exception exception, String s, k<b> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(b resource, String model, k<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // On success the drawable is put on the holder's image here, and true is returned. On
        // failure false is returned and nothing is done here.
        this.holder.image.setImageDrawable(resource);
        return true;
    }
}
