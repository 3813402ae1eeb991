package com.fenratia.view;

import android.content.DialogInterface;

import com.fenratia.state.AppUtils;

class SupportClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SupportClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // "I will support" opens this app's store page so the user can rate it.
        activity.startActivity(AppUtils.buildMarketIntent(activity));
    }
}
