package com.fenratia.view;

import com.fenratia.c.product.Product;

import java.util.ArrayList;

class ReloadProductsTask implements Runnable {

    final PanelProducts activity;
    final ArrayList<Product> page;

    ReloadProductsTask(PanelProducts activity, ArrayList<Product> page) {
        this.activity = activity;
        this.page = page;
    }

    /**
     * Adds the page and lets scrolling fetch the next one, calls the adapter, then refreshes the
     * empty view.
     */
    @Override
    public void run() {
        activity.products.addAll(page);
        activity.awaitingFirstPage = false;
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
