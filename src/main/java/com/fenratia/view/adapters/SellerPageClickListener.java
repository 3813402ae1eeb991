/*
 * Opens the seller page for the header product. The product's user is stored as the seller in the
 * shared application state, any seller page recorded there is finished, and SellerActivity then
 * starts with an animation.
 */
package com.fenratia.view.adapters;

import android.content.Intent;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.SellerActivity;

class SellerPageClickListener implements View.OnClickListener {
    final ProductInfoAdapter adapter;

    SellerPageClickListener(ProductInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Application) adapter.activity.getApplication()).state.seller
                = adapter.product.user;

        // Finishes the open seller page, when there is one, before the seller page
        // starts.
        if (((Application) adapter.activity.getApplication()).state.sellerActivity != null) {
            ((Application) adapter.activity.getApplication()).state.sellerActivity.finish();
        }

        Intent intent = new Intent(adapter.activity, SellerActivity.class);
        adapter.activity.startActivityAnimated(intent);
    }
}
