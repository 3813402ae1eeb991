package com.fenratia.view;

class DelayedSearchRunnable implements Runnable {
    final DelayedCommentsRunnable parent;

    DelayedSearchRunnable(DelayedCommentsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Reloads comments with a null argument three seconds after the parent runs.
        parent.activity.loadComments((String) null);
    }
}
