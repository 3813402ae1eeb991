/*
 * Handles the result of the remove-all-member-images request that RemovePhotoRunnable starts,
 * reaching ProfileActivity through that runnable. On failure the ApiError goes to handleError; on
 * success the wait dialog is hidden first.
 */
package com.fenratia.view;

import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class RemovePhotoCallback implements ResultCallback {

    final RemovePhotoRunnable runnable;

    RemovePhotoCallback(RemovePhotoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(String originTag, Object data) {
        runnable.activity.hideWaitDialog();
        // The response data is not read; images are cleared before the profile is redrawn.
        runnable.activity.user.images.clear();
        runnable.activity.showProfile();
    }

    @Override
    public void onFailure(String originTag, ApiError error) {
        runnable.activity.handleError(error);
    }
}
