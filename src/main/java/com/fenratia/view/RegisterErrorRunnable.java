/*
 * Shows a registration error on the register screen as text built by the ApiError itself.
 */
package com.fenratia.view;

import com.fenratia.response.ApiError;

class RegisterErrorRunnable implements Runnable {

    final RegisterActivity activity;
    final ApiError error;

    RegisterErrorRunnable(RegisterActivity activity, ApiError error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        activity.showMessageText(error.describe(activity));
    }
}
