/*
 * Redraws ProductActivity's list through listAdapter and carries no data of its own, so the
 * products list must already hold the new items when it runs.
 */
package com.fenratia.view;

class ProductsLoadedRunnable implements Runnable {

    final ProductActivity activity;

    ProductsLoadedRunnable(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same as NotifyListRunnable: redraws the list and needs listAdapter set.
        activity.listAdapter.notifyDataSetChanged();
    }
}
