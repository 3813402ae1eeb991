/*
 * Opens the product screen for a tapped product row on the seller page. The row's position is
 * shifted by one to index the products list, and the chosen product goes into the shared
 * application state before ProductActivity starts.
 */
package com.fenratia.view.adapters;

import android.content.Intent;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.ProductActivity;

class SellerProductClickListener implements View.OnClickListener {
    final SellerInfoAdapter adapter;

    SellerProductClickListener(SellerInfoAdapter sellerInfoAdapter) {
        this.adapter = sellerInfoAdapter;
    }

    @Override
    public void onClick(View view) {
        // the first row is the seller info
        int pos = this.adapter.activity.productRecycler.getChildAdapterPosition(view) - 1;
        ((Application) this.adapter.activity.getApplication()).state.product = this.adapter.products.get(pos);
        Intent intent = new Intent(this.adapter.activity, ProductActivity.class);
        // Opened from the seller page, so the product screen is told not to load the seller's
        // other products again.
        intent.putExtra("loadOtherProducts", false);
        // Started through the activity's own animated start rather than a plain startActivity.
        this.adapter.activity.startActivityAnimated(intent);
    }
}
