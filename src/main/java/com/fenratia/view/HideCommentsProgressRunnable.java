/*
 * Hides the comments screen's progress bar with GONE, which also frees the space it took in the
 * layout.
 */
package com.fenratia.view;

import android.view.View;

class HideCommentsProgressRunnable implements Runnable {
    final CommentsActivity activity;

    HideCommentsProgressRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
