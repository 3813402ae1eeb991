package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.SellerActivity;

/**
 * Shared by every seller row. The row is found from the clicked view.
 */
class SellerClickListener implements View.OnClickListener {
    final SellersAdapter owner;

    SellerClickListener(SellersAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        // The value from getChildAdapterPosition(v) is used as the index into sellers, so it must be a valid row index.
        int position = owner.recyclerView.getChildAdapterPosition(v);

        ((Application) owner.activity.getApplication()).state.seller = owner.sellers.get(position);
        // state.seller is assigned before this call.
        owner.activity.openActivity(SellerActivity.class);
    }
}
