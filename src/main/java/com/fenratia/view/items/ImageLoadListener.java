/*
 * Glide request listener that puts a loaded drawable into the product image fragment's view
 * itself.
 */
package com.fenratia.view.items;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ProductImageFragment fragment;

    ImageLoadListener(ProductImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves a failed load to Glide's usual handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.imageView.setImageDrawable(resource);
        // Returning true tells Glide the drawable is already set, so the target is not updated
        // again.
        return true;
    }
}
