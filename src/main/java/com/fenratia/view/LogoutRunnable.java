/*
 * After logout, asks the main activity, reached through the application state, to restore the user
 * session.
 */
package com.fenratia.view;

import com.fenratia.Application;

class LogoutRunnable implements Runnable {

    final ProfileActivity activity;

    LogoutRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((Application) activity.getApplication()).state.mainActivity.restoreUserSession();
    }
}
