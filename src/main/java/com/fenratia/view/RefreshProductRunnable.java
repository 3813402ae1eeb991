/*
 * Refreshes the product screen for the current product, choosing between updating the list and
 * first-time setup.
 */
package com.fenratia.view;

class RefreshProductRunnable implements Runnable {

    final ProductActivity activity;

    RefreshProductRunnable(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the adapter exists, it is pointed at the current product, redrawn, and related items
        // are reloaded. Otherwise the views are built from scratch.
        if(activity.listAdapter != null) {
            activity.listAdapter.product = activity.currentProduct;
            activity.listAdapter.notifyDataSetChanged();
            activity.loadRelated();
        } else
            activity.setupViews();
    }
}
