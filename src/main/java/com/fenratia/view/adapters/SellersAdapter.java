/*
 * A RecyclerView adapter shows sellers as rows with a name and a cover image. Every row shares one
 * SellerClickListener, which stores the clicked seller in the application state and opens the
 * seller screen. Covers load through Glide from the server path plus the first cover's name, or
 * fall back to a static image.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.model.Profile;
import com.fenratia.state.AppUtils;
import com.fenratia.view.components.BaseActivity;

import java.util.ArrayList;

public class SellersAdapter extends RecyclerView.Adapter {
    ArrayList<Profile> sellers;
    BaseActivity activity;
    RecyclerView recyclerView;
    /**
     * SellerClickListener reads sellers and recyclerView from this adapter to find the clicked
     * profile.
     */
    private final View.OnClickListener clickListener = new SellerClickListener(this);


    @Override
    public int getItemCount() {
        return sellers.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSellerHolder((SellerViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSellerHolder(parent, viewType);
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a header and type 0 a seller. isHeader always returns false, so every row
        // is type 0.
        return isHeader(position) ? 1 : 0;
    }

    public SellersAdapter(BaseActivity activity, RecyclerView recyclerView, ArrayList<Profile> sellers) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // The caller's list is kept, not copied, so later changes to it are what getItemCount() and binding
        // see.
        this.sellers = sellers;
    }

    private boolean isHeader(int position) {
        return false;
    }

    public SellerViewHolder createSellerHolder(ViewGroup parent, int viewType) {
        SellerViewHolder holder = null;

        if (viewType == 0) { // seller holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seller, parent, false);
            view.setOnClickListener(clickListener);

            holder = new SellerViewHolder(view, viewType);
        }

        // A null holder would come back for type 1, which getItemViewType never returns here.
        return holder;
    }


    public void bindSellerHolder(SellerViewHolder holder, int position) {
        if (holder.viewType == 0) { // seller holder
            Profile profile = sellers.get(position);


            holder.name.setText(profile.name);

            // Only the first cover is shown. With no covers the static cover image is set
            // directly, so a recycled row does not keep a previous seller's cover.
            if (profile.covers.size() > 0) {
                Glide.with(activity)
                        .load(AppUtils.serverUrl("http://store.example/app/sellers/covers/") + profile.covers.get(0).name)
                        .placeholder(R.drawable.img_cover)
                        .into(holder.cover);
            } else {
                holder.cover.setImageResource(R.drawable.img_cover);
            }

        }
    }
}
