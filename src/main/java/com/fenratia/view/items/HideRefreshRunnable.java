/*
 * Stops the fragment's pull-to-refresh spinner; it is posted after a refresh response or a failed
 * load.
 */
package com.fenratia.view.items;

class HideRefreshRunnable implements Runnable {
    final ItemsFragment fragment;

    HideRefreshRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
