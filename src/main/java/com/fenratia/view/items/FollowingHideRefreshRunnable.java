/*
 * Stops the following list's swipe spinner, posted to the UI thread when a refreshed first page
 * arrives.
 */
package com.fenratia.view.items;

class FollowingHideRefreshRunnable implements Runnable {
	final FollowingFragment fragment;

	FollowingHideRefreshRunnable(FollowingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.swipeRefresh.setRefreshing(false);
	}
}
