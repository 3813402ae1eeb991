/*
 * Binds the panel's products into a RecyclerView of editable rows. Three shared listeners are
 * wired when each holder is created. Binding fills the title, the discounted price, an optional
 * struck-through original price, the free-shipping badge and the image, and tags the delete and
 * edit buttons with the product id. Row clicks find their product by adapter position instead,
 * through the recycler kept here.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.c.product.Product;
import com.fenratia.state.AppUtils;
import com.fenratia.view.PanelProducts;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	ArrayList<Product> products;
	/**
	 * Lets ProductClickListener turn a clicked row view into an adapter position.
	 */
	RecyclerView recycler;

	/**
	 * Each listener is created once and shared by all rows.
	 */
	private final View.OnClickListener productClickListener = new ProductClickListener(this);
	private final View.OnClickListener deleteClickListener = new DeleteProductClickListener(this);
	private final View.OnClickListener editClickListener = new EditProductClickListener(this);

	// reference of passed attributes
	PanelProducts panel;

	public ProductAdapter(PanelProducts activity, RecyclerView recycler, ArrayList<Product> products)
	{
		panel = activity;
		this.recycler = recycler;
		this.products = products;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		return createProductViewHolder(parent, type);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindProductViewHolder((ProductViewHolder) holder, position);
	}

	// 	PRODUCTS ROW HOLDER  ============================================================================================================================================

	public ProductViewHolder createProductViewHolder(ViewGroup parent, int type)
	{
		ProductViewHolder holder = null;

		// Only type 1 is ever returned by getItemViewType; any other type would yield a null
		// holder.
		if (type == 1) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_panel, parent, false);
			v.setOnClickListener(productClickListener);
			v.findViewById(R.id.shoe_delete).setOnClickListener(deleteClickListener);
			v.findViewById(R.id.shoe_edit).setOnClickListener(editClickListener);
			holder = new ProductViewHolder(v, type);
		}

		return holder;
	}

	public void bindProductViewHolder(ProductViewHolder holder, int position)
	{
		if (holder.type == 1) {
			Product row = products.get(position);

			holder.brandText.setText(row.title);

			// Integer math: price 250000 with priceOff 20 gives 250000*80/100 = 200000, and 199999
			// gives 159999 because the fraction is dropped.
			int finalPrice = row.price * ((100 - row.priceOff)) / 100;
			// US grouping gives, for example, "200,000" followed by the currency string resource.
			String footerPrice = NumberFormat.getNumberInstance(Locale.US).format(finalPrice) + " " + panel.getString(R.string.tomans);
			holder.priceText.setText(footerPrice);

			// The original price shows, struck through, only when a discount applies; otherwise
			// the view is removed from the layout.
			if (row.priceOff > 0) {
				String price = NumberFormat.getNumberInstance(Locale.US).format((Double.valueOf(row.price)));

				String text = price + " " + panel.getString(R.string.tomans);
				holder.oldPriceText.setTextStrike(text);
				holder.oldPriceText.setVisibility(View.VISIBLE);
			} else {
				holder.oldPriceText.setVisibility(View.GONE);
			}

			int vis = row.freeShipping ? View.VISIBLE : View.GONE;
			holder.freeShippingImage.setVisibility(vis);

			// Prefers the first thumbnail, then the first full image from a different path with
			// its own listener, and otherwise shows the loading drawable.
			if (row.thumbs.size() > 0) Glide.with(panel).load(AppUtils.serverUrl("http://shop.example/app/products/images/thumbs/") + row.thumbs.get(0)).placeholder(R.drawable.img_loading)
					.listener(new PanelThumbImageListener(this, holder)).into(holder.image);
			else if (row.images.size() > 0) Glide.with(panel).load(AppUtils.serverUrl("http://shop.example/app/images_shoes/") + row.images.get(0).name).placeholder(R.drawable.img_loading)
					.listener(new PanelFullImageListener(this, holder)).into(holder.image);
			else holder.image.setImageResource(R.drawable.img_loading);

			// The delete and edit listeners read these ids back to find the product.
			holder.deleteButton.setTag(row.id);
			holder.editButton.setTag(row.id);
		}

	}

	@Override
	public int getItemCount()
	{
		return products.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return 1;
	}
}
