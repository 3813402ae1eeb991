/*
 * Tells the product list adapter that its data changed, so the list redraws.
 */
package com.fenratia.view;

class NotifyListRunnable implements Runnable {

    final ProductActivity activity;

    NotifyListRunnable(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listAdapter.notifyDataSetChanged();
    }
}
