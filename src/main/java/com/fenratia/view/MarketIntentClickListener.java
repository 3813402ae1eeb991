/*
 * Dialog button handler that opens the app's store page, using the intent built by AppUtils.
 */
package com.fenratia.view;

import android.content.DialogInterface;

import com.fenratia.state.AppUtils;
import com.fenratia.view.components.BaseActivity;

class MarketIntentClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    MarketIntentClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The button that was pressed, in which, is ignored, so any button wired to this listener
        // starts the same intent.
        activity.startActivity(AppUtils.buildMarketIntent(activity));
    }
}
