/*
 * Opens the direct message screen through the contact activity's openActivity helper whenever the
 * attached view is tapped.
 */
package com.fenratia.view;

import android.view.View;

class ContactMessageClickListener implements View.OnClickListener {
    final ContactMeActivity activity;

    ContactMessageClickListener(ContactMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(SentDirectMessageActivity.class);
    }
}
