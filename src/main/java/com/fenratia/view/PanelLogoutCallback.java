/*
 * Reaches PanelProducts through the PanelLogoutRunnable that created it. Failure handling calls
 * hideWaitDialog and showMessageText on whatever thread delivers the result, while the success
 * work goes to a ClearSessionTask that gets this callback as its link back.
 */
package com.fenratia.view;

import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class PanelLogoutCallback implements ResultCallback {

    final PanelLogoutRunnable parent;

    PanelLogoutCallback(PanelLogoutRunnable parent) {
        this.parent = parent;
    }

    /**
     * On success, the stored login is removed and the screen closed on the UI thread.
     */
    @Override
    public void onSuccess(String requestTag, Object response) {
        parent.activity.runOnUiThread(new ClearSessionTask(this));
    }

    /**
     * On failure, the stored login is kept and the error shown.
     */
    @Override
    public void onFailure(String requestTag, ApiError error) {
        parent.activity.hideWaitDialog();
        parent.activity.showMessageText(error.describe(parent.activity));
    }
}
