/*
 * Reloads comments on a swipe-to-refresh, but ignores the gesture while the refreshing flag shows
 * a load is already running.
 */
package com.fenratia.view;

class CommentsRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.refreshing) {
            activity.reloadComments();
        }
    }
}
