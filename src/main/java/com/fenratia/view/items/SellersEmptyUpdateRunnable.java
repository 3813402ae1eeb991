package com.fenratia.view.items;

class SellersEmptyUpdateRunnable implements Runnable {
    final SellersFragment fragment;

    SellersEmptyUpdateRunnable(SellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // adapter.e() runs before updateEmptyState, both on the UI thread.
        fragment.adapter.e();

        fragment.updateEmptyState();
    }
}
