/*
 * Dialog button handler that finishes the image screen as soon as the button is pressed.
 */
package com.fenratia.view;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

    final PanelSetImages activity;

    FinishActivityClickListener(PanelSetImages activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
