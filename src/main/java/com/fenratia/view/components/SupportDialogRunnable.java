/*
 * Posted by BaseActivity.showSupportDialog. On the UI thread it builds and shows an alert with the
 * caller's title and message and a single R.string.i_will_support button handled by
 * SupportClickListener.
 */
package com.fenratia.view.components;

import com.fenratia.R;

class SupportDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    final Runnable onSupport;

    SupportDialogRunnable(BaseActivity activity, String title, String message, Runnable onSupport) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.onSupport = onSupport;
    }

    @Override
    public void run() {
        new android.support.v7.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.i_will_support, new SupportClickListener(this)).show();
    }
}
