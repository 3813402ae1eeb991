package com.fenratia.view.items;

class SellersEmptyStateRunnable implements Runnable {
    final SellersFragment fragment;

    SellersEmptyStateRunnable(SellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted after a non-empty page, with adapter.notifyDataSetChanged() before updateEmptyState.
        fragment.adapter.notifyDataSetChanged();

        fragment.updateEmptyState();
    }
}
