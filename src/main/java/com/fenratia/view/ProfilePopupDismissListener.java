/*
 * Runs when ProfileActivity's options popup closes. The reset goes through ResetOptionsRunnable,
 * which gets this listener to reach the activity, and the no-argument Handler constructor throws
 * on a thread without a Looper.
 */
package com.fenratia.view;

import android.os.Handler;
import android.widget.PopupWindow;

class ProfilePopupDismissListener implements PopupWindow.OnDismissListener {

    final ProfileActivity activity;

    ProfilePopupDismissListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * optionsShown is cleared 300 ms after dismissal, on the calling thread's looper.
     */
    @Override
    public void onDismiss() {
        // reset
        new Handler().postDelayed(new ResetOptionsRunnable(this), 300);
    }
}
