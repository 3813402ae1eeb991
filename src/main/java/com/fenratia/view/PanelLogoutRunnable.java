/*
 * Starts the logout request for PanelProducts through ServiceLauncher, creating a new
 * PanelLogoutCallback that links back to this runnable and so to the activity.
 */
package com.fenratia.view;

import com.fenratia.api.ServiceLauncher;

class PanelLogoutRunnable implements Runnable {

    final PanelProducts activity;

    PanelLogoutRunnable(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses an empty request tag, and the result goes to PanelLogoutCallback.
        ServiceLauncher.logout(activity, new PanelLogoutCallback(this), "");
    }
}
