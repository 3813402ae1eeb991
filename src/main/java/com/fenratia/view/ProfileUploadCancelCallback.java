/*
 * Cancel hook for PanelEditProfileActivity that acts on the activity's apiClient and its cancel
 * callback slot. Setting the slot to null means a repeated cancel request no longer reaches this
 * object.
 */
package com.fenratia.view;

import com.fenratia.view.components.CancelCallback;

/**
 * When cancelled, stops the upload in progress and then clears the cancel callback.
 */
class ProfileUploadCancelCallback implements CancelCallback {

    final PanelEditProfileActivity activity;

    ProfileUploadCancelCallback(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.apiClient.cancel();
        activity.setCancelCallback(null);
    }

}
