/*
 * Shows the image screen's wait dialog with the sending_image message.
 */
package com.fenratia.view;

import com.fenratia.R;

class ShowUploadingMessageTask implements Runnable {

    final PanelSetImages activity;

    ShowUploadingMessageTask(PanelSetImages activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showWaitDialogWithMessage(R.string.sending_image);
    }
}
