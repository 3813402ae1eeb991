/*
 * Turns on the swipe refresh spinner of the fragment its host holds, for posting to the UI thread.
 */
package com.fenratia.view.items;

class ShowRefreshRunnable implements Runnable {

    final LoadRunnable host;

    ShowRefreshRunnable(LoadRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.fragment.swipeRefresh.setRefreshing(true);
    }
}
