package com.fenratia.view.items;

class SellersEmptyUpdateRunnable implements Runnable {
    final SellersFragment fragment;

    SellersEmptyUpdateRunnable(SellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // adapter.notifyDataSetChanged() runs before updateEmptyState, both on the UI thread.
        fragment.adapter.notifyDataSetChanged();

        fragment.updateEmptyState();
    }
}
