package com.fenratia.view.items;

class ShowRefreshRunnable2 implements Runnable {
    final ItemsFragment fragment;

    ShowRefreshRunnable2(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Shows the pull-to-refresh indicator; posted from setSearchText.
        fragment.swipeRefresh.setRefreshing(true);
    }
}
