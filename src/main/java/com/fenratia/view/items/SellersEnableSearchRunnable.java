/*
 * Wraps a call to the fragment's activity's enableSearch in a Runnable, so the call can be posted
 * to run on another thread.
 */
package com.fenratia.view.items;

class SellersEnableSearchRunnable implements Runnable {
    final SellersFragment fragment;

    SellersEnableSearchRunnable(SellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Re-enables search after a failed load so another query can be entered.
        fragment.activity.enableSearch();
    }
}
