/*
 * Applies one seller's follow state to ResultsActivity's adapter, then refreshes either the tabs
 * or only the adapter's lists, depending on whether the current selection is flagged.
 */
package com.fenratia.view;

class ResultsFollowedRunnable implements Runnable {

    final ResultsActivity activity;
    final String sellerId;
    final boolean followed;

    ResultsFollowedRunnable(ResultsActivity activity, String sellerId, boolean followed) {
        this.activity = activity;
        this.sellerId = sellerId;
        this.followed = followed;
    }

    @Override
    public void run() {
        // Stored in the adapter before either refresh, so both paths redraw with the new flag.
        activity.adapter.setFollowed(sellerId, followed);

        // Same branching as ResultsLikedRunnable, but the seller's followed flag is set instead.
        if(activity.getCurrentSelection().flagged)
            activity.refreshTabs();
        else
            activity.adapter.refreshLists();
    }
}
