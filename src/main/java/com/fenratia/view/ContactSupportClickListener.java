/*
 * Handles the contact-support button of the inactive-account dialog. It opens the contact screen
 * and closes the login screen, passing false to finishAnimated.
 */
package com.fenratia.view;

import android.content.DialogInterface;

class ContactSupportClickListener implements DialogInterface.OnClickListener {

    final LoginResultTask loginTask;

    ContactSupportClickListener(LoginResultTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginTask.activity.openActivity(ContactMeActivity.class);
        loginTask.activity.finishAnimated(false);
    }
}
