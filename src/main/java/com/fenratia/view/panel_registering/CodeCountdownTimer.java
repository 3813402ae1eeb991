/*
 * Drives the code screen's expiry countdown. Every tick lowers the screen's remaining time and
 * rewrites its note, and when time runs out the screen closes.
 */
package com.fenratia.view.panel_registering;

import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {

    private final PanelRegisterEnterCode activity;

    CodeCountdownTimer(PanelRegisterEnterCode activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Steps a fixed 1000 per tick rather than reading the argument, so a tick turns 300000
        // into 299000, shown as "04 : 59".
        activity.remainingMillis -= 1000;
        activity.expireNoteView.setText(activity.expirePrefix + " " + activity.formatMillis(activity.remainingMillis) + " " + activity.expireSuffix);
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
