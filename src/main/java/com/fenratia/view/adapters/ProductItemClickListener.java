/*
 * Opens the page of a tapped product card. The card's adapter position minus one, to skip the
 * header, selects the product in otherProducts. That product is stored in the application state
 * before ProductActivity starts with loadOtherProducts set to false.
 */
package com.fenratia.view.adapters;

import android.content.Intent;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.ProductActivity;

class ProductItemClickListener implements View.OnClickListener {

    final ProductInfoAdapter adapter;

    ProductItemClickListener(ProductInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.activity.recycler.getChildAdapterPosition(v) - 1;
        ((Application) adapter.activity.getApplication()).state.product
                = adapter.otherProducts.get(position);

        Intent intent = new Intent(adapter.activity, ProductActivity.class);
        intent.putExtra("loadOtherProducts", false);
        adapter.activity.startActivityAnimated(intent);
    }
}
