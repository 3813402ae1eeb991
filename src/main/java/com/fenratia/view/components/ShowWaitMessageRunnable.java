package com.fenratia.view.components;

class ShowWaitMessageRunnable implements Runnable {
    final BaseActivity activity;
    final int messageId;

    ShowWaitMessageRunnable(BaseActivity activity, int messageId1) {
        this.activity = activity;
        this.messageId = messageId1;
    }

    /**
     * messageId must be a string resource. It replaces the text before the dialog shows.
     */
    @Override
    public void run() {
        ((BaseActivity) activity).waitDialog.setMessageRes(messageId);
        ((BaseActivity) activity).waitDialog.show();
    }
}
