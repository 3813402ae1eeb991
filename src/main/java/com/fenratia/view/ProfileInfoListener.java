/*
 * Ignores the received string and requests the profile again with tag "info", passing the activity
 * in both of the first two arguments.
 */
package com.fenratia.view;

import com.fenratia.api.ServiceLauncher;
import com.fenratia.state.StringCallback;

class ProfileInfoListener implements StringCallback {

    final PanelEditProfileActivity activity;

    ProfileInfoListener(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(final String result) {
        ServiceLauncher.getProfile(activity, activity, "info");
    }

}
