/*
 * Builds and shows the error dialog for BaseActivity.showRetryDialog on the UI thread. The dialog
 * has the R.string.error title, the given message, a Retry button handled by RetryClickListener,
 * and a cancel listener handled by ErrorCancelListener.
 */
package com.fenratia.view.components;

import com.fenratia.R;
import com.fenratia.state.StringCallback;

class ErrorDialogRunnable implements Runnable {
    final StringCallback request;
    final String retryArg;
    /**
     * Holds the finishActivity flag passed to showRetryDialog; ErrorCancelListener reads it when
     * the dialog is cancelled.
     */
    final boolean cancelable;
    final BaseActivity activity;
    final String message;

    ErrorDialogRunnable(BaseActivity activity, String message, StringCallback request, String retryArg, boolean cancelable) {
        this.activity = activity;
        this.message = message;
        this.request = request;
        this.retryArg = retryArg;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.retry, new RetryClickListener(this))
                .setOnCancelListener(new ErrorCancelListener(this))
                .create().show();
    }
}
