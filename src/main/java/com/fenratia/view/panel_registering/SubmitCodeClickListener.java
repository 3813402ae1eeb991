/*
 * Forwards the submit button press to the code screen, where the code is validated and sent to the
 * server.
 */
package com.fenratia.view.panel_registering;

import android.view.View;

class SubmitCodeClickListener implements View.OnClickListener {

    private final PanelRegisterEnterCode activity;

    SubmitCodeClickListener(PanelRegisterEnterCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCode();
    }
}
