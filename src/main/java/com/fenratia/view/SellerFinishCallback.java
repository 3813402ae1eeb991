/*
 * Finishes the seller screen whenever the cancel callback it is registered with fires.
 */
package com.fenratia.view;

import com.fenratia.view.components.CancelCallback;

class SellerFinishCallback implements CancelCallback {
    final SellerActivity activity;

    SellerFinishCallback(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
