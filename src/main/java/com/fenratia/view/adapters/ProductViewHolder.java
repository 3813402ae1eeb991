/*
 * Holds the views of a product row, looked up once per holder so that binding does not repeat
 * findViewById calls.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.TextView;

public class ProductViewHolder extends RecyclerView.ViewHolder
{

	/**
	 * Mirrors the layout type; bindProductViewHolder skips any holder whose type is not 1.
	 */
	int type;

	ImageView image;
	ImageView freeShippingImage;
	TextView brandText;
	TextView priceText;
	TextView oldPriceText;

	Button deleteButton;
	Button editButton;

	public ProductViewHolder(View v, int type)
	{
		super(v);

		// Only type 1 fills the fields; other types record type 0 and leave every view null.
		if (type == 1) {
			image = (ImageView) v.findViewById(R.id.shoe_image);
			freeShippingImage = (ImageView) v.findViewById(R.id.shoe_freeShipping);
			brandText = (TextView) v.findViewById(R.id.shoe_brand);
			priceText = (TextView) v.findViewById(R.id.shoe_price);
			oldPriceText = (TextView) v.findViewById(R.id.shoe_priceOld);

			deleteButton = (Button) v.findViewById(R.id.shoe_delete);
			editButton = (Button) v.findViewById(R.id.shoe_edit);

			this.type = 1;
		} else {
			this.type = 0;
		}
	}

}
