/*
 * Redraws the grid and updates the empty view after a response with no new products.
 */
package com.fenratia.view.items;

class ItemsUpdateRunnable implements Runnable {
    final ItemsFragment fragment;

    ItemsUpdateRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyState();
    }
}
