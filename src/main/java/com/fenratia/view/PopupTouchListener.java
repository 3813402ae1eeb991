/*
 * Touch handler that closes the profile options popup on any touch.
 */
package com.fenratia.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final ProfileActivity activity;

    PopupTouchListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.optionsPopup.dismiss();
        // Returning true consumes the touch, so it is not passed on to other handlers.
        return true;
    }
}
