/*
 * Posted by hideWaitDialog to hide the activity's shared wait dialog on the UI thread.
 */
package com.fenratia.view.components;

class HideWaitRunnable implements Runnable {
    final BaseActivity activity;

    HideWaitRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitDialog.hide();
    }
}
