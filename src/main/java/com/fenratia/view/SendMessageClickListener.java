/*
 * Sends the direct message through the activity's submitMessage whenever the attached view is
 * tapped.
 */
package com.fenratia.view;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final SentDirectMessageActivity activity;

    SendMessageClickListener(SentDirectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitMessage();
    }
}
