/*
 * A Glide request listener for one comment row puts the loaded drawable into that row's image view
 * itself and leaves load failures to Glide's default handling.
 */
package com.fenratia.view.adapters;

class CommentImageListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final CommentsAdapter adapter;
    final CommentViewHolder holder;

    CommentImageListener(CommentsAdapter adapter, CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
            boolean isFirstResource) {
        // Returning false lets Glide carry on as usual after a failure, so the target still gets
        // its failure callback and keeps the placeholder or error drawable.
        return false;
    }


    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache,
            boolean isFirstResource) {
        holder.image.setImageDrawable(resource);
        // Returning true tells Glide the resource was handled here, so the target's own
        // onResourceReady is skipped and the drawable is set directly above.
        return true;
    }
}
