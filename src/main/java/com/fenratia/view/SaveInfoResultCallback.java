/*
 * Finishes a password change started by SaveInfoClickListener: it reports the result and closes
 * the dialog only on success.
 */
package com.fenratia.view;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class SaveInfoResultCallback implements ResultCallback {

    final SaveInfoClickListener listener;

    SaveInfoResultCallback(SaveInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String originTag, Object data) {
        listener.activity.hideWaitDialog();
        // The password dialog closes only on success.
        listener.dialog.dismiss();

        listener.activity.showMessage(R.string.password_changed);
    }

    @Override
    public void onFailure(String originTag, ApiError error) {
        // On failure the dialog stays open with its fields, so the user can correct them and
        // retry.
        listener.activity.hideWaitDialog();

        listener.activity.showMessageText(error.describe(listener.activity));
    }
}
