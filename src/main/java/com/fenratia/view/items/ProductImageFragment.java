/*
 * Shows one product photo in its own fragment, built by newInstance from a context, the photo, a
 * placeholder drawable and an image target type. The base address for the type is resolved once at
 * creation and joined with the photo's name when the view is made. Glide loads that address,
 * showing the placeholder meanwhile, and a load listener and a click listener are attached to the
 * view.
 */
package com.fenratia.view.items;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.model.Photo;
import com.fenratia.state.AppUtils;
import com.fenratia.view.ImageTargetType;

public class ProductImageFragment extends android.support.v4.app.Fragment {

    private Context context;
    private Photo photo;
    ImageView imageView;

    private int placeholderResId;

    private String imageBaseUrl;

    public static ProductImageFragment newInstance(Context context, Photo photo, int placeholderResId, ImageTargetType type) {
		ProductImageFragment fragment = new ProductImageFragment();
        fragment.context = context;
		fragment.photo = photo;
        fragment.placeholderResId = placeholderResId;
        fragment.imageBaseUrl = AppUtils.getImageBaseUrl(type);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated against container without attaching it, so the parent's layout parameters
		// apply.
		View view = inflater.inflate(R.layout.item_image, container, false);
		
		initViews(view);
		
		return view;
	}

	private void initViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.shoe_image);
        // Uses the context stored by newInstance rather than the fragment's own, so that context
        // must still be usable when the view is created.
        Glide.with(context).load(imageBaseUrl + photo.name)
                .placeholder(placeholderResId)
                .listener(new ImageLoadListener(this))
                .into(imageView);
		view.setOnClickListener(new ProductImageClickListener(this));
	}
}
