/*
 * Receives Glide's result for the first comment's avatar and puts the loaded drawable into the
 * holder's first comment image. A failed load returns false, so Glide keeps its own failure
 * handling.
 */
package com.fenratia.view.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class FirstCommentAvatarListener implements RequestListener<String, GlideDrawable> {
    final ProductInfoAdapter adapter;
    final ProductInfoViewHolder holder;

    FirstCommentAvatarListener(ProductInfoAdapter adapter, ProductInfoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable rsrc, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        holder.comment1Image.setImageDrawable(rsrc);
        // Returning true tells Glide the resource has been handled, so Glide does not also set it
        // on the target itself.
        return true;
    }
}
