package com.fenratia.view;

import com.fenratia.Application;

import java.util.ArrayList;

class RefreshCommentsRunnable implements Runnable {
    final CommentsActivity activity;

    RefreshCommentsRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // copy
        ArrayList copy = new ArrayList<>();
        // The same list object is kept, so anything holding a reference to it sees the rebuilt
        // contents.
        copy.addAll(activity.commentsStore.comments);

        // refresh comments
        activity.commentsStore.comments.clear();
        activity.commentsStore.comments.addAll(copy);

        activity.adapter.e();

        // try to refresh the home list when it belongs to the current user
        try {
            // Each check has its own try block, so a missing user, fragment or owner only skips
            // that one refresh. The other refresh and the empty-state update still run, and the
            // exception is just logged.
            if (((Application) activity.getApplication()).state.user.id.equals(((Application) activity.getApplication()).state.homeFragment.owner.id)) {
                ((Application) activity.getApplication()).state.homeFragment.adapter.e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try to refresh the sellers list when it belongs to the current user
        try {
            if (((Application) activity.getApplication()).state.user.id.equals(((Application) activity.getApplication()).state.sellersFragment.owner.id)) {
                ((Application) activity.getApplication()).state.sellersFragment.adapter.e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // refresh view state
        activity.updateEmptyState();
    }
}
