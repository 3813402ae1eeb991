package com.fenratia.view.items;

class FollowingEmptyStateRunnable implements Runnable {
    final FollowingFragment fragment;

    FollowingEmptyStateRunnable(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted after a non-empty page, with adapter.notifyDataSetChanged() before updateEmptyState.
        fragment.adapter.notifyDataSetChanged();

        fragment.updateEmptyState();
    }
}
