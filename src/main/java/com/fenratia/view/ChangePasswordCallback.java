/*
 * Handles the reply to the change-password request started by ChangePasswordClickListener,
 * reaching the activity and the dialog through that listener.
 */
package com.fenratia.view;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class ChangePasswordCallback implements ResultCallback {

    final ChangePasswordClickListener parent;

    ChangePasswordCallback(ChangePasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String requestTag, Object response) {
        // The wait dialog shown before the request is hidden on both paths. Only success closes
        // the password dialog.
        parent.activity.hideWaitDialog();
        parent.dialog.dismiss();
        parent.activity.showMessage(R.string.password_changed);
    }

    @Override
    public void onFailure(String requestTag, ApiError error) {
        // The password dialog stays open on failure, so the user can correct the fields and retry;
        // the error's described text is shown.
        parent.activity.hideWaitDialog();
        parent.activity.showMessageText(error.describe(parent.activity));
    }
}
