/*
 * Ignores the received string and calls the activity's submit with a null argument, which runs the
 * submission again.
 */
package com.fenratia.view;

import com.fenratia.state.StringCallback;

class ProfileSubmitListener implements StringCallback {

    final PanelEditProfileActivity activity;

    ProfileSubmitListener(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(final String result) {
        activity.submit(null);
    }

}
