/*
 * Redraws the profile tabs' header through the tabs adapter.
 */
package com.fenratia.view;

class TabsRefreshRunnable implements Runnable {

    final ProfileActivity activity;

    TabsRefreshRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabsAdapter.refreshHeader();
    }
}
