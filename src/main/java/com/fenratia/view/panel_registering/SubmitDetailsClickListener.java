/*
 * Forwards the submit button press to the details screen, which validates the form and requests
 * the seller account.
 */
package com.fenratia.view.panel_registering;

import android.view.View;

class SubmitDetailsClickListener implements View.OnClickListener {
    private final PanelRegisterEnterDetails activity;

    SubmitDetailsClickListener(PanelRegisterEnterDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitDetails();
    }
}
