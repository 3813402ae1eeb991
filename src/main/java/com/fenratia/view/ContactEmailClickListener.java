package com.fenratia.view;

import android.support.v4.b.df;
import android.view.View;

import com.fenratia.R;

class ContactEmailClickListener implements View.OnClickListener {
    final ContactMeActivity activity;

    ContactEmailClickListener(ContactMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // message/rfc822 is the MIME type of an email message. The text comes from sent_mail.
        df.a(activity).a("message/rfc822").b("contact@mail.example").a((CharSequence) activity.getString(R.string.sent_mail)).c();
    }
}
