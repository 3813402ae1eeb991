/*
 * Recycler adapter for a seller's screen: row 0 shows the seller's profile and follow button, and
 * every later row shows one of the seller's products. getItemViewType() gives each row type 0 or
 * 1, and inflateHolder() picks the layout and click listener by that type. bindHolder() then fills
 * the holder either from the seller profile or from products at position minus one. The product
 * list may be null or empty, and the info row reports this as no products or as still loading,
 * depending on emptyAllowed.
 */
package com.fenratia.view.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.model.Profile;
import com.fenratia.c.product.Product;
import com.fenratia.state.AppUtils;
import com.fenratia.state.InputValidator;
import com.fenratia.view.SellerActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SellerInfoAdapter extends RecyclerView.Adapter {
    /**
     * Each listener instance is shared by every row it is attached to and is given this adapter at
     * construction.
     */
    private final View.OnClickListener itemClickListener = new SellerProductClickListener(this);
    private final View.OnClickListener likeClickListener = new SellerFollowClickListener(this);
    SellerActivity activity;
    Profile seller;
    ArrayList<Product> products;
    private boolean emptyAllowed;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from inflateHolder().
        bindHolder((ShoeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public SellerInfoAdapter(SellerActivity activity, Profile seller, ArrayList<Product> products, boolean emptyAllowed) {
        this.activity = activity;
        this.seller = seller;
        this.products = products;
        this.emptyAllowed = emptyAllowed;
    }

    public ShoeViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView;

        // Type 0 is the seller info row, whose only click target here is the follow button; any
        // other type gets the product layout, with a click on the whole row.
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_seller_info, parent, false);
            itemView.findViewById(R.id.likeView).setOnClickListener(likeClickListener);
            return new ShoeViewHolder(itemView, viewType);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product, parent, false);
            itemView.setOnClickListener(itemClickListener);
            return new ShoeViewHolder(itemView, viewType);
        }
    }

    public void bindHolder(ShoeViewHolder holder, int position) {
        if (holder.viewType == 0) {
            holder.title.setText(seller.name);
            if (seller.getFollowed()) {
                holder.likeView.setBackgroundResource(R.drawable.background_btn_chose);
                holder.likeText.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
            } else {
                holder.likeView.setBackgroundResource(R.drawable.background_btn);
                holder.likeText.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }

            // Each optional profile field below follows one pattern: it is shown with its text
            // when non-empty, and otherwise its whole container is hidden so no empty label
            // remains.
            if (InputValidator.isNotEmpty(seller.state.name)) {
                holder.state.setText(seller.state.name);
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }
            if (InputValidator.isNotEmpty(seller.city.name)) {
                holder.city.setText(seller.city.name);
                holder.cityView.setVisibility(View.VISIBLE);
            } else {
                holder.cityView.setVisibility(View.GONE);
            }
            if (InputValidator.isNotEmpty(seller.location)) {
                holder.location.setText(seller.location);
                holder.locationView.setVisibility(View.VISIBLE);
            } else {
                holder.locationView.setVisibility(View.GONE);
            }
            if (InputValidator.isNotEmpty(seller.contactPhone)) {
                holder.contactPhone.setText(seller.contactPhone);
                holder.contactPhoneView.setVisibility(View.VISIBLE);
            } else {
                holder.contactPhoneView.setVisibility(View.GONE);
            }
            if (InputValidator.isNotEmpty(seller.contactMessaging)) {
                holder.contactMessaging.setText(seller.contactMessaging);
                holder.contactMessagingView.setVisibility(View.VISIBLE);
            } else {
                holder.contactMessagingView.setVisibility(View.GONE);
            }
            if (InputValidator.isNotEmpty(seller.url)) {
                holder.userUrl.setText(seller.url);
                holder.userUrlView.setVisibility(View.VISIBLE);
            } else {
                holder.userUrlView.setVisibility(View.GONE);
            }

            // Three cases: a null list, or an empty one when emptyAllowed is set, means the seller
            // has no products. An empty list otherwise is read as still loading and shows the
            // progress bar. A non-empty list hides the bar.
            if (products == null || (emptyAllowed && products.size() == 0)) {
                holder.otherProducts.setText(R.string.no_products);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.otherProducts.setText(R.string.sellers_products);
                if (products.size() == 0)
                    holder.progressBar.setVisibility(View.VISIBLE);
                else
                    holder.progressBar.setVisibility(View.GONE);
            }
        } else if (holder.viewType == 1) {
            // row 0 is the seller info, products start at row 1
            Product product = products.get(position - 1);

            if (product.likeCount > 0) {
                holder.likes.setText(String.valueOf(product.likeCount) + " " + activity.getString(R.string.like));
                holder.likesView.setVisibility(View.VISIBLE);
            } else {
                holder.likesView.setVisibility(View.GONE);
            }

            holder.brand.setText(product.title);
            // The displayed price is the discounted one, price times (100 - priceOff) / 100,
            // formatted with US digit grouping: price 120000 with priceOff 25 gives 90000, shown
            // as 90,000.
            holder.price.setText(NumberFormat.getNumberInstance(Locale.US).format(product.price * (100 - product.priceOff) / 100) + " " + activity.getString(R.string.tomans));
            if (product.priceOff > 0) {
                holder.priceOffOnImage.setText("-" + String.valueOf(product.priceOff) + "%");
                holder.priceOffOnImage.setVisibility(View.VISIBLE);
                // The original price is shown struck through, without digit grouping, only when a
                // discount applies.
                holder.priceOld.setTextStrike(String.valueOf(product.price) + " " + activity.getString(R.string.tomans));
                holder.priceOld.setVisibility(View.VISIBLE);
            } else {
                holder.priceOld.setVisibility(View.GONE);
                holder.priceOffOnImage.setVisibility(View.GONE);
            }
            holder.freeShipping.setVisibility(product.freeShipping ? View.VISIBLE : View.GONE);

            // Image source priority: first thumbnail, else the first full image from a different
            // base path, else the loading drawable set directly, replacing whatever image a reused
            // row showed.
            if (product.thumbs.size() > 0) {
                Glide.with(activity).load(AppUtils.serverUrl("http://images.example/app/products/images/thumbs/") + product.thumbs.get(0)).placeholder(R.drawable.img_loading).listener(new ThumbImageListener(this, holder)).into(holder.image);
            } else if (product.images.size() > 0) {
                Glide.with(activity).load(AppUtils.serverUrl("http://images.example/app/images_shoes/") + product.images.get(0).name).placeholder(R.drawable.img_loading).listener(new ImageListener(this, holder)).into(holder.image);
            } else {
                holder.image.setImageResource(R.drawable.img_loading);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the seller info, so a null or empty product list still yields a count
        // of 1.
        return (products == null ? 0 : products.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 here must match the values inflateHolder() and bindHolder() test.
        return isInfoRow(position) ? 0 : 1;
    }

    private boolean isInfoRow(int position) {
        return position == 0;
    }
}
