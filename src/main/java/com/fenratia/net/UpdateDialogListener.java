/*
 * Handles the update dialog's button by opening the store and then finishing the screen that
 * showed the dialog.
 */
package com.fenratia.net;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenratia.state.AppUtils;

class UpdateDialogListener implements DialogInterface.OnClickListener {
    final HttpRequestTask owner;

    UpdateDialogListener(HttpRequestTask owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // owner.context is cast to Activity, so the task must have been built with an Activity
        // context.
        owner.context.startActivity(AppUtils.buildMarketIntent(owner.context));
        ((Activity) owner.context).finish();
    }
}
