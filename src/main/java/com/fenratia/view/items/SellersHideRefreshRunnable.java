/*
 * Stops the swipe spinner and re-enables search in the sellers activity, posted to the UI thread
 * after a refresh or failure.
 */
package com.fenratia.view.items;

class SellersHideRefreshRunnable implements Runnable {
	final SellersFragment fragment;

	SellersHideRefreshRunnable(SellersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.swipeRefresh.setRefreshing(false);
        fragment.activity.enableSearch();
	}
}
