/*
 * Schedules a RetryCommentsRunnable, which holds this runnable, to run 3 seconds after this one
 * runs.
 */
package com.fenratia.view;

import android.os.Handler;

class DelayedCommentsRunnable implements Runnable {
    final CommentsActivity activity;

    DelayedCommentsRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Handler() binds to the current thread's looper, so this must run on a looper thread such
        // as the main one.
        Handler newHandler = new Handler();

        newHandler.postDelayed(new RetryCommentsRunnable(this), 3000);
    }
}
