/*
 * Posted by showWaitDialogWithMessage. On the UI thread it sets the wait dialog's label from a
 * string resource, then shows the dialog.
 */
package com.fenratia.view.components;

class ShowWaitMessageRunnable implements Runnable {
    final BaseActivity activity;
    final int messageId;

    ShowWaitMessageRunnable(BaseActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        activity.waitDialog.setMessageRes(messageId);
        activity.waitDialog.show();
    }
}
