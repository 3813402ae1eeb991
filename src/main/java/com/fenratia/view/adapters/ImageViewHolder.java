/*
 * Caches the image view and delete button of an image row; only type 1 looks them up, and any
 * other type records 0 and leaves both fields null.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.Button;

public class ImageViewHolder extends RecyclerView.ViewHolder
{

	int type;

	ImageView image;
	Button deleteButton;

	public ImageViewHolder(View v, int type)
	{
		super(v);

		if (type == 1) {
			image = (ImageView) v.findViewById(R.id.shoe_image);
			deleteButton = (Button) v.findViewById(R.id.image_delete);

			this.type = 1;
		} else {
			this.type = 0;
		}

	}

}
