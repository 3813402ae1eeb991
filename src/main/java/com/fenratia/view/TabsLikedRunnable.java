package com.fenratia.view;

class TabsLikedRunnable implements Runnable {

    final ProfileActivity activity;
    final boolean loading;
    final String key;

    TabsLikedRunnable(ProfileActivity activity, String key, boolean loading) {
        this.activity = activity;
        this.key = key;
        this.loading = loading;
    }

    @Override
    public void run() {
        // The flag is set for one key, then the whole tab adapter redraws.
        activity.tabsAdapter.applySearch(key, loading);
        activity.tabsAdapter.pauseAll();
    }
}
