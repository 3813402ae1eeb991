/*
 * Finishes the main activity on a dialog button press. The button index is not checked, so any
 * button this is attached to exits.
 */
package com.fenratia.view;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // exit confirmed
        activity.finish();
    }
}
