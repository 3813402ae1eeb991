/*
 * Pull-to-refresh handler that reloads the grid unless a reload is already in progress.
 */
package com.fenratia.view.items;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ItemsFragment fragment;

    RefreshListener(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.refreshing){
            fragment.reload();
        }
    }
}
