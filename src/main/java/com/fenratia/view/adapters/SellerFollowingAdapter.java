/*
 * Shows followed sellers as rows with a name, the first image and a follow button. The constructor
 * keeps the list reference it is given, so a caller that changes the list must call
 * notifyDataSetChanged. One row listener and one follow listener are shared by all rows, and the
 * follow button finds its seller through the position stored in its tag at bind time.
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

public class SellerFollowingAdapter extends RecyclerView.Adapter {

    /**
     * A single instance serves every row; it finds the tapped row through the RecyclerView.
     */
    private final View.OnClickListener itemClickListener = new SellerOpenListener(this);

    private final View.OnClickListener likeClickListener = new FollowClickListener(this);

    BaseActivity activity;
    RecyclerView recyclerView;
    ArrayList<Profile> sellers;

    public ShopViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the layout parameters of the XML root are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_seller_following, null, false);
        view.setOnClickListener(itemClickListener);

        View likeView = view.findViewById(R.id.likeView);
        likeView.setOnClickListener(likeClickListener);

        return new ShopViewHolder(this, view);
    }

    public void bindHolder(ShopViewHolder holder, int position) {
        holder.shopName.setText(sellers.get(position).name);

        // Set again on every bind because a recycled view can move to a new position, and
        // FollowClickListener reads this tag.
        holder.likeView.setTag(Integer.valueOf(position));

        // Only the first image is shown. Sellers without images get the splash drawable, which is
        // also the placeholder while Glide loads.
        if(sellers.get(position).images.size() > 0) {
            Glide.with(activity).load(AppUtils.serverUrl("http://shop.example/app/sellers/images/") + sellers.get(position).images.get(0).name)
                    .placeholder(R.drawable.img_splash)
                    .into(holder.shopImage);
        } else {
            holder.shopImage.setImageResource(R.drawable.img_splash);
        }

        // Both branches set both the background and the text colour, so a recycled row never keeps
        // the look of its previous seller.
        if(sellers.get(position).getFollowed()) {
            holder.likeView.setBackgroundResource(R.drawable.background_btn_chose);
            holder.likeText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.white));
        } else {
            holder.likeView.setBackgroundResource(R.drawable.background_btn);
            holder.likeText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.black));
        }
    }

    public SellerFollowingAdapter(BaseActivity activity, final RecyclerView recyclerView, ArrayList<Profile> sellers) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.sellers = sellers;
    }

    @Override
    public int getItemCount() {
        return sellers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes ShopViewHolder instances.
        bindHolder((ShopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
