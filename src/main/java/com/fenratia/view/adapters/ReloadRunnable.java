package com.fenratia.view.adapters;

/**
 * Defers a call to notifyDataSetChanged() on the adapter reached through the SellerUnfollowCallback it was built with.
 */
class ReloadRunnable implements Runnable {
    final SellerUnfollowCallback owner;

    ReloadRunnable(SellerUnfollowCallback owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // Reaches the adapter through owner.parent, so the owner's parent must be set before this
        // runs.
        owner.parent.adapter.notifyDataSetChanged();
    }
}
