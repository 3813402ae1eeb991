package com.fenratia.view;

class ResultsFollowedRunnable implements Runnable {

    final ResultsActivity activity;
    final String key;
    final boolean refreshing;

    ResultsFollowedRunnable(ResultsActivity activity, String key, boolean refreshing) {
        this.activity = activity;
        this.key = key;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.adapter.applyResult(key, refreshing);

        // Same branching as ResultsLikedRunnable, but the key's refreshing flag is set instead.
        if(activity.getCurrentSelection().flagged)
            activity.refreshTabs();
        else
            activity.adapter.pause();
    }
}
