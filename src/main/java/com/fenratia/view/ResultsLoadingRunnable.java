package com.fenratia.view;

class ResultsLoadingRunnable implements Runnable {

    final ResultsActivity activity;
    final String key;
    final boolean loading;

    ResultsLoadingRunnable(ResultsActivity activity, String key, boolean loading) {
        this.activity = activity;
        this.key = key;
        this.loading = loading;
    }

    @Override
    public void run() {
        activity.adapter.setLoading(key, loading);

        // After the key's loading flag is set, a pending selection refreshes all tabs; otherwise
        // only the adapter refreshes.
        if(activity.getCurrentSelection().pending)
            activity.refreshTabs();
        else
            activity.adapter.refresh();
    }
}
