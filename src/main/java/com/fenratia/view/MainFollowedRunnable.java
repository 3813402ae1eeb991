/*
 * Applies the follow state of one seller id to MainActivity's pager adapter. The fields are fixed
 * at construction, so each instance applies exactly one result.
 */
package com.fenratia.view;

class MainFollowedRunnable implements Runnable {
    final MainActivity activity;
    final String sellerId;
    final boolean isFollowed;

    MainFollowedRunnable(MainActivity activity, String sellerId, boolean isFollowed) {
        this.activity = activity;
        this.sellerId = sellerId;
        this.isFollowed = isFollowed;
    }

    @Override
    public void run() {
        // The seller's follow flag is stored in every page's list before notifyDataSetChanged() runs.
        activity.pagerAdapter.setFollowed(sellerId, isFollowed);
        activity.pagerAdapter.notifyDataSetChanged();
    }
}
