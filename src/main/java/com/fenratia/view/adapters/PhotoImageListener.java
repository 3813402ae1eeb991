/*
 * Glide listener that puts a loaded photo into the ImageViewHolder it was built with, and leaves
 * failures to Glide. The holder is captured at construction, so the drawable always goes to that
 * holder, whatever position it shows by the time loading ends.
 */
package com.fenratia.view.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PhotoImageListener implements RequestListener<String, GlideDrawable>
{

	final ImageAdapter adapter;
	final ImageViewHolder holder;

	PhotoImageListener(ImageAdapter adapter, ImageViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
	{
		// Returning false leaves failure handling to Glide's default.
		return false;
	}

	/**
	 * Returning true tells Glide the drawable is already set on the holder's image, so the target
	 * is not updated again.
	 */
	@Override
	public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
			boolean isFirstResource)
	{
		holder.image.setImageDrawable(resource);
		return true;
	}
}
