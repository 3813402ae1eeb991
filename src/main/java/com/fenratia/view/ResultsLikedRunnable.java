package com.fenratia.view;

class ResultsLikedRunnable implements Runnable {

    final ResultsActivity activity;
    final String key;
    final boolean loading;

    ResultsLikedRunnable(ResultsActivity activity, String key, boolean loading) {
        this.activity = activity;
        this.key = key;
        this.loading = loading;
    }

    @Override
    public void run() {
        activity.adapter.applySearch(key, loading);

        // After the key's loading flag is set, a flagged (liked) selection refreshes all tabs; otherwise
        // only the adapter refreshes.
        if(activity.getCurrentSelection().flagged)
            activity.refreshTabs();
        else
            activity.adapter.pause();
    }
}
