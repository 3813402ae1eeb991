package com.fenratia.view.items;

import android.os.Handler;

/**
 * Posted only when the first load fails with no items shown.
 */
class RetryRunnable2 implements Runnable {
    final ItemsFragment fragment;

    RetryRunnable2(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // initial fetch failed - retry with delay
        new Handler().postDelayed(new RetryDelayRunnable(this), 3000);
    }
}
