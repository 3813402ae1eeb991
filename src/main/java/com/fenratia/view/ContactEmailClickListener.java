/*
 * Opens a chooser of apps for sending an email, prefilled with the contact address and a body text
 * taken from string resources.
 */
package com.fenratia.view;

import android.support.v4.app.ShareCompat;
import android.view.View;

import com.fenratia.R;

class ContactEmailClickListener implements View.OnClickListener {
    final ContactMeActivity activity;

    ContactEmailClickListener(ContactMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message/rfc822 type steers the chooser toward mail apps.
        ShareCompat.IntentBuilder.from(activity).setType("message/rfc822").addEmailTo("contact@mail.example").setText(activity.getString(R.string.sent_mail)).startChooser();
    }
}
