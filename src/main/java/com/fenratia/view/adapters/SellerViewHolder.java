/*
 * A RecyclerView holder for a seller row keeps the cover image and name views for type 0 rows.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class SellerViewHolder extends RecyclerView.ViewHolder {
    ImageView cover;
    TextView name;

    int viewType;


    public SellerViewHolder(View itemView, int viewType) {
        super(itemView);

        // Only type 0 looks up the views. Other types record type 1 and leave the views null.
        if (viewType == 0) { // seller holder
            this.cover = (ImageView) itemView.findViewById(R.id.user_cover);
            this.name = (TextView) itemView.findViewById(R.id.user_name);

            this.viewType = 0;

        } else {
            this.viewType = 1;
        }
    }
}
