/*
 * Hides the seller screen's loading bar, the same bar the scroll listener shows while the next
 * page of products loads.
 */
package com.fenratia.view;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final SellerActivity activity;

    HideProgressRunnable(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
    }
}
