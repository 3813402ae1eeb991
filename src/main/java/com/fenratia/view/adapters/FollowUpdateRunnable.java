package com.fenratia.view.adapters;

/**
 * Runs adapter.notifyDataSetChanged() on the UI thread after FollowCallback's failure.
 */
class FollowUpdateRunnable implements Runnable {

    final FollowCallback callback;

    FollowUpdateRunnable(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.adapter.notifyDataSetChanged();
    }
}
