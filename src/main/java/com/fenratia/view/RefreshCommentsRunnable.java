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

        activity.adapter.notifyDataSetChanged();

        // try to refresh the product screen when it shows the same product
        try {
            // Each check has its own try block, so a missing product or screen only skips
            // that one refresh. The other refresh and the empty-state update still run, and the
            // exception is just logged.
            if (((Application) activity.getApplication()).state.product.id.equals(((Application) activity.getApplication()).state.productActivity.currentProduct.id)) {
                ((Application) activity.getApplication()).state.productActivity.listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try to refresh the second product screen when it shows the same product
        try {
            if (((Application) activity.getApplication()).state.product.id.equals(((Application) activity.getApplication()).state.singleProductActivity.currentProduct.id)) {
                ((Application) activity.getApplication()).state.singleProductActivity.listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // refresh view state
        activity.updateEmptyState();
    }
}
