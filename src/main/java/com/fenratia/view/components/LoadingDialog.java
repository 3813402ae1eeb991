/*
 * Full-screen translucent wait dialog with a progress wheel and a status line. setMessage stores
 * the text and updates the label only if onCreate has built it; onCreate then copies the stored
 * text in, so the message can be set before or after the view exists. Cancelling depends on a
 * CancelCallback: back press or cancel runs it, back press does nothing without one, and
 * setCancelCallback makes setCancelable match.
 */
package com.fenratia.view.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenratia.R;

public class LoadingDialog extends Dialog {

    /**
     * Package-private so that LoadingDialogCancelListener can read it when the dialog is
     * cancelled.
     */
    CancelCallback cancelCallback;
    private Context context;

    private TextView statusText;
    private View rootView;
    private String message;


    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        this.message = context.getString(R.string.please_wait);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Loading dialog view initiation:
        setContentView(R.layout.layout_wait);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.waitView_progressBar);
        progressBar.spin();

        rootView = findViewById(R.id.waitView);
        statusText = (TextView) rootView.findViewById(R.id.waitView_status);
        statusText.setText(message);

        // Ignore click events on root view :
        rootView.setOnClickListener(null);

        // Set cancel callback:
        setOnCancelListener(new LoadingDialogCancelListener(this));
    }

    // Main methods:

    public void setMessageRes(int messageRes) {
        setMessage(context.getString(messageRes));
    }

    public void setMessage(String message) {
        this.message = message;
        // statusText stays null until onCreate runs, and onCreate applies the stored message
        // itself.
        if (statusText != null)
            statusText.setText(message);
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        if (cancelCallback != null)
            setCancelable(true);
        else
            setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        // With no callback, back press is swallowed entirely, because super.onBackPressed is never
        // called.
        if (cancelCallback != null) {
            cancelCallback.onCancel();
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {

    }
}
