/*
 * Holds the child views of one RecyclerView row so binding code can fill them without looking them
 * up again. The constructor picks a layout by the type it is given, finds only that layout's views
 * by id and records the type, so code reading the holder must check type before using a group of
 * fields.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class SectionViewHolder extends RecyclerView.ViewHolder
{

	/**
	 * Layout type: 0 product, 1 banner, 2 gallery, -1 sort or filter header.
	 */
	int type;

	// product Views
	ImageView shoeImage, userCoverImage;
	ImageView freeShippingImage;
	/**
	 * These and the other text fields are the app's own TextView component, not the platform
	 * widget.
	 */
	TextView brandText, userNameText;
	TextView priceText;
	TextView oldPriceText;
	TextView discountText;
	TextView likesText;
	View likesView;

	// gallery Views
	TextView galleryTitleText;
	View galleryMoreView;

	// sort Views
	TextView sortByTitleText;
	TextView sortByText;

	/**
	 * v must be inflated from the layout that matches type; findViewById returns null for an id
	 * the layout lacks, so a mismatch leaves those fields null.
	 */
	public SectionViewHolder(View v, int type)
	{
		super(v);

		// Only the views of the given type are looked up, and fields of the other types stay null.
		// Any other type looks up nothing and leaves this.type at its default 0.
		switch (type) {
		case 0:
			shoeImage = (ImageView) v.findViewById(R.id.shoe_image);
			freeShippingImage = (ImageView) v.findViewById(R.id.shoe_freeShipping);
			brandText = (TextView) v.findViewById(R.id.shoe_brand);
			priceText = (TextView) v.findViewById(R.id.shoe_price);
			oldPriceText = (TextView) v.findViewById(R.id.shoe_priceOld);
			discountText = (TextView) v.findViewById(R.id.shoe_priceOffOnImage);

			likesText = (TextView) v.findViewById(R.id.product_likes);
			likesView = v.findViewById(R.id.product_likesView);

			this.type = 0;
			break;

		case 1:
			userCoverImage = (ImageView) v.findViewById(R.id.user_cover);
			userNameText = (TextView) v.findViewById(R.id.user_name);

			this.type = 1;
			break;

		case 2:
			galleryTitleText = (TextView) v.findViewById(R.id.gView_title);
			galleryMoreView = v.findViewById(R.id.gView_more);

			this.type = 2;
			break;

		case -1:
			// sort Views
			sortByTitleText = (TextView) v.findViewById(R.id.sort_by_title);
			sortByText = (TextView) v.findViewById(R.id.sort_by);

			this.type = -1;
			break;

		}

	}

}
