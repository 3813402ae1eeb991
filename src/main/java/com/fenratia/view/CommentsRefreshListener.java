package com.fenratia.view;

class CommentsRefreshListener implements android.support.v4.widget.ca {

    final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * While CommentsLoadTask's reload is pending, the indicator stays up.
     */
    @Override
    public void a() {
        if (!activity.clearPending) {
            activity.hideRefreshing();
        }
    }
}
