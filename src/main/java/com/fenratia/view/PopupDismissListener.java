/*
 * When the options popup closes, clears the optionsShowing flag only after a 300 ms delay, through
 * ResetPopupFlagTask.
 */
package com.fenratia.view;

import android.os.Handler;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PanelProducts activity;

    PopupDismissListener(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        new Handler().postDelayed(new ResetPopupFlagTask(this), 300);
    }
}
