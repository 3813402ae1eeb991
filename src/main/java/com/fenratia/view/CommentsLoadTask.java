/*
 * Starts a fresh comments load and sets the activity's refreshing flag.
 */
package com.fenratia.view;

import android.view.View;

class CommentsLoadTask implements Runnable {

    final CommentsActivity activity;

    CommentsLoadTask(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshing = true;
        // The swipe spinner is shown only when comments or the empty view are already on screen; a
        // first load with neither visible shows no spinner.
        if (activity.commentsStore.comments.size() > 0 || activity.emptyView.getVisibility() == View.VISIBLE) {
            activity.swipeRefresh.setRefreshing(true);
        }
        activity.loadComments(null);
    }
}
