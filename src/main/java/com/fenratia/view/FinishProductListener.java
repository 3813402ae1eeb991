/*
 * Finishes the product screen when its cancel callback fires.
 */
package com.fenratia.view;

import com.fenratia.view.components.CancelCallback;

class FinishProductListener implements CancelCallback {

    final ProductActivity activity;

    FinishProductListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
