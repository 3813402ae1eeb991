/*
 * Forwards the submit button press to the phone screen, which validates the number and sends the
 * request.
 */
package com.fenratia.view.panel_registering;

import android.view.View;

class SubmitPhoneClickListener implements View.OnClickListener {
    private final PanelRegisterEnterPhone activity;


    SubmitPhoneClickListener(PanelRegisterEnterPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPhone();
    }
}
