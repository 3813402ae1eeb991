/*
 * Holds the views of one followed-shop row, looking each one up by id once when the holder is
 * created. It also keeps a reference to its SellerFollowingAdapter.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class ShopViewHolder extends RecyclerView.ViewHolder {

    public TextView shopName;
    public ImageView shopImage;
    public View container;

    View likeView;
    TextView likeText;

    final SellerFollowingAdapter adapter;

    public ShopViewHolder(SellerFollowingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = view.findViewById(R.id.container);
        shopImage = (ImageView) view.findViewById(R.id.iv_shopImage);
        shopName = (TextView) view.findViewById(R.id.tv_shopName);
        likeView = view.findViewById(R.id.likeView);
        likeText = (TextView) view.findViewById(R.id.likeText);
        // Every new holder starts with the follow label before any binding.
        likeText.setText(R.string.follow);
    }
}
