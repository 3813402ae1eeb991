package com.fenratia.view.adapters;

/**
 * Per-row listener that keeps the holder it was made for.
 */
class CommentImageListener implements com.bumptech.glide.g.e<String, com.bumptech.glide.load.resource.a.b> {
    final CommentsAdapter adapter;
    final CommentViewHolder holder;

    CommentImageListener(CommentsAdapter adapter, CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    /**
     * Makes no change to the view and returns false.
     */
    @Override
    public boolean a(Exception e, String model, com.bumptech.glide.g.b.k<com.bumptech.glide.load.resource.a.b> target,
            boolean isFirstResource) {
        return false;
    }


    /**
     * Puts the loaded drawable on holder.image itself, then returns true.
     */
    @Override
    public boolean a(com.bumptech.glide.load.resource.a.b resource, String model,
            com.bumptech.glide.g.b.k<com.bumptech.glide.load.resource.a.b> target, boolean isFromMemoryCache,
            boolean isFirstResource) {
        holder.image.setImageDrawable(resource);
        return true;
    }
}
