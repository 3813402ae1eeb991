/*
 * Cancel action for an in-progress profile photo upload: it stops the upload and then detaches
 * itself.
 */
package com.fenratia.view;

import com.fenratia.view.components.CancelCallback;

class CancelUploadCallback implements CancelCallback {

    final ProfileActivity activity;

    CancelUploadCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.profileApi.cancel();
        // Clearing the callback right after cancelling stops a second cancel reaching an upload
        // that is already stopped.
        activity.setCancelCallback(null);
    }
}
