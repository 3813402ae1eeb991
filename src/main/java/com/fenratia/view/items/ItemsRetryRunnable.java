/*
 * Carries out the delayed retry, reaching the fragment through the ItemsDelayedRetryRunnable that
 * scheduled it.
 */
package com.fenratia.view.items;

class ItemsRetryRunnable implements Runnable {
    final ItemsDelayedRetryRunnable retry;

    ItemsRetryRunnable(ItemsDelayedRetryRunnable retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        // Retries from the first page; while failures continue with no items, this repeats every 3
        // seconds.
        retry.fragment.load(null);
    }
}
