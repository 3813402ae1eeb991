package com.fenratia.view.adapters;

/**
 * Defers a call to notifyDataSetChanged() on the adapter reached through the LikeCallback it was built with.
 */
class ReloadRunnable implements Runnable {
    final LikeCallback owner;

    ReloadRunnable(LikeCallback owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // Reaches the adapter through owner.parent, so the owner's parent must be set before this
        // runs.
        owner.parent.adapter.notifyDataSetChanged();
    }
}
