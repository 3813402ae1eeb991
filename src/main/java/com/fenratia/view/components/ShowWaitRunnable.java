/*
 * Posted by showWaitDialog. It resets the label to the default please-wait text before showing, so
 * a custom message from an earlier showWaitDialogWithMessage does not linger.
 */
package com.fenratia.view.components;

import com.fenratia.R;

class ShowWaitRunnable implements Runnable {
    final BaseActivity activity;

    ShowWaitRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitDialog.setMessage(activity.getString(R.string.please_wait));
        activity.waitDialog.show();
    }
}
