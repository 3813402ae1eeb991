/*
 * Runs the security code screen's expiry countdown: each tick rewrites the screen's note from the
 * panel's remaining time, and the end of the countdown closes the panel.
 */
package com.fenratia.view.panel_forget_password;

import android.os.CountDownTimer;

class SecurityCodeCountDownTimer extends CountDownTimer {

    final PanelEnterSecurityCode panel;

    SecurityCodeCountDownTimer(PanelEnterSecurityCode panel, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.panel = panel;
    }

    @Override
    public void onTick(long remaining) {
        // The shown time comes from the panel's own counter, which drops by 1000 on each tick, and
        // not from the remaining argument; the first tick takes 300000 down to 299000 and shows 04
        // : 59.
        panel.remainingMillis -= 1000;
        panel.expireNoteView.setText(
                panel.expireTextPrefix + " " + panel.formatTime(panel.remainingMillis) + " " + panel.expireTextSuffix
        );
    }

    @Override
    public void onFinish() {
        panel.finish();
    }

}
