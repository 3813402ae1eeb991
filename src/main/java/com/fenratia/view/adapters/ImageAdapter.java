/*
 * Feeds a list of Photo records into a RecyclerView for the image panel. Every row has view type
 * 1, so creation always inflates the image row layout and attaches the shared delete listener once
 * per holder. Binding loads each photo through Glide from the base URL plus its file name and
 * stamps the photo id on the delete button, which DeleteImageClickListener reads back to tell the
 * panel which image to remove.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.model.Photo;
import com.fenratia.state.AppUtils;
import com.fenratia.view.PanelSetImages;
import com.fenratia.view.ImageTargetType;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private ArrayList<Photo> images;

	private String imageBaseUrl;

	/**
	 * One instance serves every row; it tells rows apart by the tag set in bindImageViewHolder.
	 */
	private final View.OnClickListener deleteClickListener = new DeleteImageClickListener(this);

	PanelSetImages panel;

	public ImageAdapter(PanelSetImages panelActivity, ArrayList<Photo> images, ImageTargetType targetType)
	{
		this.panel = panelActivity;
		this.images = images;
		// Resolved once per adapter from the target type; each image name is appended to it at
		// bind time.
		this.imageBaseUrl = AppUtils.getImageBaseUrl(targetType);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		return createImageViewHolder(parent, type);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindImageViewHolder((ImageViewHolder) holder, position);
	}

	// 	IMAGE ROW HOLDER  ===========================================================================================================================================

	public ImageViewHolder createImageViewHolder(ViewGroup parent, int type)
	{
		ImageViewHolder holder = null;

		// Only type 1 builds a holder; any other type returns null, which getItemViewType never
		// produces.
		if (type == 1) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_panel, parent, false);
			v.findViewById(R.id.image_delete).setOnClickListener(deleteClickListener);
			holder = new ImageViewHolder(v, type);
		}

		return holder;
	}

	public void bindImageViewHolder(ImageViewHolder holder, int position)
	{
		if (holder.type == 1) {
			Photo image = images.get(position);

			// The placeholder shows until loading finishes; PhotoImageListener gets this holder
			// for its load callbacks.
			Glide.with(panel).load(imageBaseUrl + image.name).placeholder(R.drawable.img_loading).listener(new PhotoImageListener(this, holder))
					.into(holder.image);

			holder.deleteButton.setTag(image.id);
		}

	}

	@Override
	public int getItemCount()
	{
		return images.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return 1;
	}
}
