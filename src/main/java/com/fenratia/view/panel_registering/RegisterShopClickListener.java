/*
 * Starts a fresh registration by replacing the shared registration state with a new Option, so
 * values from an earlier attempt do not carry over, and then opens the phone step.
 */
package com.fenratia.view.panel_registering;

import android.view.View;

import com.fenratia.Application;
import com.fenratia.model.Option;

class RegisterShopClickListener implements View.OnClickListener {
    private final PanelRegisterStarting activity;

    RegisterShopClickListener(PanelRegisterStarting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((Application) activity.getApplication()).state.panelRegistration = new Option();
        activity.openActivity(PanelRegisterEnterPhone.class);
    }
}
