/*
 * Wraps turning on the fragment's SwipeRefreshLayout spinner in a Runnable, so it can be posted
 * instead of called directly.
 */
package com.fenratia.view.items;

class SortShowRefreshRunnable implements Runnable {
    final ItemsFragment fragment;

    SortShowRefreshRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Shows the pull-to-refresh indicator; posted from setSortOrder.
        fragment.swipeRefresh.setRefreshing(true);
    }
}
