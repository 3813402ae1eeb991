/*
 * Redraws the product list from its data, then updates the empty view to match.
 */
package com.fenratia.view;

class ReloadProductsTask implements Runnable {

    final PanelProducts activity;

    ReloadProductsTask(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
