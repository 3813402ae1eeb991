/*
 * A RecyclerView holder serves two row kinds, chosen by viewType. Type 0 is a header showing
 * product details, seller contact and location fields with their container views, a follow label
 * and a progress bar that spins at once. Any other type is a product card with image,
 * free-shipping mark, brand, prices, discount text and likes. Each kind looks up only its own
 * views and leaves the others' fields null, so callers must check viewType before touching a
 * field.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.ProgressBar;
import com.fenratia.view.components.TextView;

public class ShoeViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    ImageView freeShipping;
    TextView brand;
    TextView price;
    TextView priceOld;
    TextView priceOffOnImage;
    TextView likes;
    View likesView;

    TextView title;
    View likeView;
    TextView likeText;
    TextView city;
    TextView state;
    TextView location;
    TextView contactMessaging;
    TextView contactPhone;
    TextView userUrl;
    View cityView;
    View stateView;
    View locationView;
    View contactMessagingView;
    View contactPhoneView;
    View userUrlView;
    TextView otherProducts;
    ProgressBar progressBar;

    /**
     * The stored value is 0 for a header and 1 for every other type passed in, so binding code can
     * branch on it.
     */
    int viewType;


    public ShoeViewHolder(View itemView, int viewType) {
        super(itemView);

        if (viewType == 0) { // header
            this.title = (TextView) itemView.findViewById(R.id.shoe_title);
            this.likeView = itemView.findViewById(R.id.likeView);
            this.likeText = (TextView) itemView.findViewById(R.id.likeText);
            // The header's like label starts as the follow string when the holder is built, before
            // any binding.
            likeText.setText(R.string.follow);
            this.city = (TextView) itemView.findViewById(R.id.shoe_city);
            this.state = (TextView) itemView.findViewById(R.id.shoe_state);
            this.location = (TextView) itemView.findViewById(R.id.shoe_location);
            this.contactMessaging = (TextView) itemView.findViewById(R.id.shoe_contactMessaging);
            this.contactPhone = (TextView) itemView.findViewById(R.id.shoe_contactPhone);
            this.userUrl = (TextView) itemView.findViewById(R.id.shoe_userUrl);
            this.cityView = itemView.findViewById(R.id.shoe_cityView);
            this.stateView = itemView.findViewById(R.id.shoe_stateView);
            this.locationView = itemView.findViewById(R.id.shoe_locationView);
            this.contactMessagingView = itemView.findViewById(R.id.shoe_contactMessagingView);
            this.contactPhoneView = itemView.findViewById(R.id.shoe_contactPhoneView);
            this.userUrlView = itemView.findViewById(R.id.shoe_userUrlView);
            this.otherProducts = (TextView) itemView.findViewById(R.id.shoe_otherProducts);
            // The header layout must contain R.id.progressBar, because spin() is called on it
            // right away and would throw on null.
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.progressBar.spin();

            this.viewType = 0;

        } else { // normal shoe holder
            // These lookups assume the card layout. Any type other than 0 is treated as a card.
            this.image = (ImageView) itemView.findViewById(R.id.shoe_image);
            this.freeShipping = (ImageView) itemView.findViewById(R.id.shoe_freeShipping);
            this.brand = (TextView) itemView.findViewById(R.id.shoe_brand);
            this.price = (TextView) itemView.findViewById(R.id.shoe_price);
            this.priceOld = (TextView) itemView.findViewById(R.id.shoe_priceOld);
            this.priceOffOnImage = (TextView) itemView.findViewById(R.id.shoe_priceOffOnImage);
            this.likes = (TextView) itemView.findViewById(R.id.product_likes);
            this.likesView = itemView.findViewById(R.id.product_likesView);

            this.viewType = 1;
        }
    }
}
