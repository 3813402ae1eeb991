package com.fenratia.view.items;

class RetryDelayRunnable implements Runnable {
    final RetryRunnable2 retry;

    RetryDelayRunnable(RetryRunnable2 retry) {
        this.retry = retry;
    }

    @Override
    public void run() {
        // Retries from the first page; while failures continue with no items, this repeats every 3
        // seconds.
        retry.fragment.load(null);
    }
}
