/*
 * Schedules an ItemsRetryRunnable 3 seconds later on a new Handler, which takes the looper of
 * whichever thread runs this.
 */
package com.fenratia.view.items;

import android.os.Handler;

/**
 * Posted only when the first load fails with no items shown.
 */
class ItemsDelayedRetryRunnable implements Runnable {
    final ItemsFragment fragment;

    ItemsDelayedRetryRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // initial fetch failed - retry with delay
        new Handler().postDelayed(new ItemsRetryRunnable(this), 3000);
    }
}
