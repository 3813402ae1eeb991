/*
 * Click listener that starts the dial intent through ContactMeActivity, so the dialer opens above
 * that activity; ACTION_DIAL needs no call permission.
 */
package com.fenratia.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactPhoneClickListener implements View.OnClickListener {
    final ContactMeActivity activity;

    ContactPhoneClickListener(ContactMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the dialer with the support number filled in; the user places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02100000000")));
    }
}
