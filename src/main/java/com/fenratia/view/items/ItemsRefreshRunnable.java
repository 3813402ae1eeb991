package com.fenratia.view.items;

/**
 * Runs on the UI thread after a non-empty page was appended.
 */
class ItemsRefreshRunnable implements Runnable {
    final ItemsFragment fragment;

    ItemsRefreshRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    // refreshes the list and the empty view
    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyState();
    }
}
