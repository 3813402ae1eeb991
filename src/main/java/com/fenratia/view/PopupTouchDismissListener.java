/*
 * Closes the options popup on any touch of the view and returns true, which consumes the event.
 */
package com.fenratia.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {

    final PanelProducts activity;

    PopupTouchDismissListener(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.optionsPopup.dismiss();
        return true;
    }
}
