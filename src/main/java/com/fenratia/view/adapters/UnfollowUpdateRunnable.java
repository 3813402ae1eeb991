package com.fenratia.view.adapters;

/**
 * Runs adapter.notifyDataSetChanged() on the UI thread after UnfollowCallback's failure.
 */
class UnfollowUpdateRunnable implements Runnable {

    final UnfollowCallback callback;

    UnfollowUpdateRunnable(UnfollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.adapter.notifyDataSetChanged();
    }
}
