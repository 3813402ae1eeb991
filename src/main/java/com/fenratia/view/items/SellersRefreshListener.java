/*
 * Reloads the first seller page on a swipe-down, ignoring pulls while an earlier refresh still
 * waits for its response.
 */
package com.fenratia.view.items;

import android.support.v4.widget.SwipeRefreshLayout;

class SellersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SellersFragment fragment;

	SellersRefreshListener(SellersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (!fragment.refreshing) {
			fragment.refresh();
		}
	}
}
