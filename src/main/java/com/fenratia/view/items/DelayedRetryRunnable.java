/*
 * Schedules a reload of the first seller page three seconds later, through a RetryRunnable that
 * calls loadSellers(null).
 */
package com.fenratia.view.items;

import android.os.Handler;

class DelayedRetryRunnable implements Runnable {
    final SellersFragment fragment;

    DelayedRetryRunnable(SellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Created inside run, the Handler binds to the current thread's looper, which is the UI
        // thread because SellersFragment posts this with runOnUiThread.
        Handler handler = new Handler();
        handler.postDelayed(new RetryRunnable(this), 3000);
    }
}
