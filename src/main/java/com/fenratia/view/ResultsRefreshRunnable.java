package com.fenratia.view;

class ResultsRefreshRunnable implements Runnable {

    final ResultsActivity activity;
    final String key;
    final boolean refreshing;

    ResultsRefreshRunnable(ResultsActivity activity, String key, boolean refreshing) {
        this.activity = activity;
        this.key = key;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.adapter.applyResult(key, refreshing);

        // Same branching as ResultsLoadingRunnable, but the key's refreshing flag is set instead.
        if(activity.getCurrentSelection().flagged)
            activity.refreshTabs();
        else
            activity.adapter.pause();
    }
}
