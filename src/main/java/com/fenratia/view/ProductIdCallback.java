/*
 * Once a string arrives, requests product details with it. The product id comes from the launching
 * intent's identifier extra when present, or else from currentProduct.
 */
package com.fenratia.view;

import com.fenratia.api.WebService;
import com.fenratia.state.StringCallback;

class ProductIdCallback implements StringCallback {

    final ProductActivity activity;

    ProductIdCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String string) {
        // getExtras is checked for null first, because an intent without extras returns null.
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().containsKey("identifier")) {
            new WebService().fetchProductInfo(activity, activity, string, activity.getIntent().getStringExtra("identifier"));
        }
        else {
            new WebService().fetchProductInfo(activity, activity, string, activity.currentProduct.id);
        }
    }
}
