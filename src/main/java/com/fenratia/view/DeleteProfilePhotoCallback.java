/*
 * Receives the result of the remove-all-photos request that DeleteProfilePhotoTask starts, and
 * acts on the activity that task holds. On success the wait dialog is hidden before the images
 * list is cleared, so refreshProfileImage runs with an empty list.
 */
package com.fenratia.view;

import com.fenratia.response.ApiError;
import com.fenratia.api.ResultCallback;

/**
 * On success, clears the local image list and shows the default image.
 */
class DeleteProfilePhotoCallback implements ResultCallback {

    final DeleteProfilePhotoTask task;

    DeleteProfilePhotoCallback(DeleteProfilePhotoTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String tag, Object object) {
        task.activity.hideWaitDialog();
        task.activity.profileData.images.clear();
        task.activity.refreshProfileImage();
    }

    @Override
    public void onFailure(String tag, ApiError request) {
        // Failures are passed to the activity's shared error handler.
        task.activity.showError(request);
    }

}
