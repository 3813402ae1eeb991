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
        // The product's like flag is stored in every page's list before the lists are redrawn.
        activity.pagerAdapter.applySearch(message, isSilent);
        activity.pagerAdapter.pauseAll();
    }
}
