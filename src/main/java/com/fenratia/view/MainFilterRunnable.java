package com.fenratia.view;

class MainFilterRunnable implements Runnable {
    final MainActivity activity;
    final String message;
    final boolean isSilent;

    MainFilterRunnable(MainActivity activity, String message, boolean isSilent) {
        this.activity = activity;
        this.message = message;
        this.isSilent = isSilent;
    }

    @Override
    public void run() {
        // The filter is stored on the pager adapter before its pages' lists are redrawn.
        activity.pagerAdapter.applySearch(message, isSilent);
        activity.pagerAdapter.pauseAll();
    }
}
