/*
 * Starts a full reload on the UI thread, unless the category needs a login the user lacks.
 */
package com.fenratia.view.items;

import android.view.View;

import com.fenratia.state.AppUtils;

class LoadRunnable implements Runnable {
    final ItemsFragment fragment;

    LoadRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Marked categories show a login prompt instead of loading when no one is logged in.
        if (fragment.queryParams.category.marked && !AppUtils.isLoggedIn(fragment.host)) {
            fragment.hideProgress();
            fragment.showLoginPrompt();
        } else {
            // show refresh indicator if items or the empty view are visible
            fragment.refreshing = true;
            if (fragment.items.size() > 0 || fragment.emptyView.getVisibility() == View.VISIBLE) {
                fragment.swipeRefresh.post(new ShowRefreshRunnable(this));
            }
            // A null start id asks for the first page; refreshing makes onSuccess clear the old
            // items.
            fragment.load(null);
        }
    }
}
