/*
 * Ends the pull-to-refresh animation on the comments screen.
 */
package com.fenratia.view;

class StopRefreshRunnable implements Runnable {

    final CommentsActivity activity;

    StopRefreshRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(false);
    }
}
