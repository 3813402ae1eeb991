/*
 * Reloads the first seller page of the fragment held by its DelayedRetryRunnable once the delay
 * ends.
 */
package com.fenratia.view.items;

class RetryRunnable implements Runnable {

    final DelayedRetryRunnable retry;

    RetryRunnable(DelayedRetryRunnable retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        retry.fragment.loadSellers(null);
    }
}
