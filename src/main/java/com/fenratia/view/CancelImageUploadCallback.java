/*
 * Cancel hook for PanelSetImages that acts on the activity's imageUploader and its cancel callback
 * slot. Setting the slot to null means a repeated cancel request no longer reaches this object.
 */
package com.fenratia.view;

import com.fenratia.view.components.CancelCallback;

class CancelImageUploadCallback implements CancelCallback {

    final PanelSetImages activity;

    CancelImageUploadCallback(PanelSetImages activity) {
        this.activity = activity;
    }

    /**
     * Cancels the upload, then stops routing later cancels to this listener.
     */
    @Override
    public void onCancel() {
        activity.imageUploader.cancel();
        activity.setCancelCallback(null);
    }
}
