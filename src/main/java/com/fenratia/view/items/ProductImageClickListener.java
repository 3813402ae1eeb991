/*
 * Opens the full-screen image gallery for the current product with a shared-element transition.
 * The product is handed over through the application state object and the page index through the
 * intent.
 */
package com.fenratia.view.items;

import android.content.Intent;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.ProductImagesActivity;

// executed when a product image is clicked
class ProductImageClickListener implements android.view.View.OnClickListener {
    final ProductImageFragment fragment;

    ProductImageClickListener(ProductImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only a ProductActivity host has a current product and pager to read, so clicks in other
        // activities do nothing.
        if (fragment.getActivity() instanceof ProductActivity) {
            ProductActivity host = (ProductActivity)fragment.getActivity();

            ((Application) host.getApplication()).state.product = host.currentProduct;
            // The tapped view becomes the shared element animated into the gallery.
            android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(host, view, "");
            Intent intent = new Intent(host, ProductImagesActivity.class);
            // Sends the pager's current page index under the currentItem key.
            intent.putExtra("currentItem", host.pager.getCurrentItem());
            android.support.v4.app.ActivityCompat.startActivity(host, intent, options.toBundle());
        }
    }
}
