/*
 * Glide request listener for a banner image. On success it places the drawable into the
 * SectionViewHolder given at construction; on failure it does nothing itself. The holder is
 * captured when the listener is made, so the image always lands in that holder, whatever row the
 * holder shows by the time loading ends.
 */
package com.fenratia.view.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BannerImageListener implements RequestListener<String, GlideDrawable>
{

	final ProductListAdapter controller;
	/**
	 * The image is written to this holder's userCoverImage, not through Glide's target.
	 */
	final SectionViewHolder holder;

	BannerImageListener(ProductListAdapter controller, SectionViewHolder holder)
	{
		this.controller = controller;
		this.holder = holder;
	}

	/**
	 * Returning false leaves failure handling to Glide's default.
	 */
	@Override
	public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
	{
		return false;
	}

	/**
	 * Returning true tells Glide the drawable is already set on userCoverImage, so the target is
	 * not updated again.
	 */
	@Override
	public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
			boolean isFirstResource)
	{
		holder.userCoverImage.setImageDrawable(resource);
		return true;
	}
}
