package com.fenratia.view.items;

class SearchShowRefreshRunnable implements Runnable {
    final ItemsFragment fragment;

    SearchShowRefreshRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Shows the pull-to-refresh indicator; posted from setSearchText.
        fragment.swipeRefresh.setRefreshing(true);
    }
}
