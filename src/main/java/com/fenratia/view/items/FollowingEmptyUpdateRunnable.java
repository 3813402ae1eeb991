package com.fenratia.view.items;

class FollowingEmptyUpdateRunnable implements Runnable {
    final FollowingFragment fragment;

    FollowingEmptyUpdateRunnable(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // adapter.notifyDataSetChanged() runs before updateEmptyState, both on the UI thread.
        fragment.adapter.notifyDataSetChanged();

        fragment.updateEmptyState();
    }
}
