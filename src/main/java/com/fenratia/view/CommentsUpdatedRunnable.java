/*
 * Runs after the comment list changes: it redraws the list and then updates the empty-list state
 * from the new data.
 */
package com.fenratia.view;

class CommentsUpdatedRunnable implements Runnable {

    final CommentsActivity activity;

    CommentsUpdatedRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyState();
    }
}
