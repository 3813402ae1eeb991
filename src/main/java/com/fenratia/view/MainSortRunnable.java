package com.fenratia.view;

class MainSortRunnable implements Runnable {
    final MainActivity activity;
    final String message;
    final boolean isSilent;

    MainSortRunnable(MainActivity activity, String message, boolean isSilent) {
        this.activity = activity;
        this.message = message;
        this.isSilent = isSilent;
    }

    @Override
    public void run() {
        // The seller's follow flag is stored in every page's list before notifyDataSetChanged() runs.
        activity.pagerAdapter.applyResult(message, isSilent);
        activity.pagerAdapter.notifyDataSetChanged();
    }
}
