/*
 * Finishes the edit profile activity it holds each time it runs, so posting it to a handler
 * schedules that screen's close.
 */
package com.fenratia.view;

class CloseActivityRunnable implements Runnable {
    final EditProfileActivity activity;

    CloseActivityRunnable(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
