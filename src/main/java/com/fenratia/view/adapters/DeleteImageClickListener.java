/*
 * Passes a delete-button click to the panel's deleteImage, using the photo id that binding stored
 * as the button's tag.
 */
package com.fenratia.view.adapters;

import android.view.View;

class DeleteImageClickListener implements View.OnClickListener
{
	final ImageAdapter adapter;

	DeleteImageClickListener(ImageAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		String imageId = v.getTag().toString();
		adapter.panel.deleteImage(imageId);
	}

}
