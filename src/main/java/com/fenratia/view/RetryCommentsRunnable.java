/*
 * Runnable tied to a DelayedCommentsRunnable; it reads parent.activity when it runs, not when it
 * is built.
 */
package com.fenratia.view;

class RetryCommentsRunnable implements Runnable {
    final DelayedCommentsRunnable parent;

    RetryCommentsRunnable(DelayedCommentsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Reloads comments with a null argument three seconds after the parent runs.
        parent.activity.loadComments(null);
    }
}
