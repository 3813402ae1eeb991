/*
 * Runnable posted by BaseActivity.showMessageText. On the UI thread it builds a com.b.a.o for the
 * activity, passing the message, the accelerate-decelerate interpolator and
 * BaseActivity.messageDuration widened to long.
 */
package com.fenratia.view.components;

class ShowMessageRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ShowMessageRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        com.b.a.h.a(activity);
        new com.b.a.o(activity)
                .a(message).a(android.R.interpolator.accelerate_decelerate)
                .a((long) BaseActivity.messageDuration)
                .a();
    }
}
