/*
 * Sends clicks on the phone submit button to submitPhone() of the PanelForgetPassword it holds.
 */
package com.fenratia.view.panel_forget_password;

import android.view.View;

class ForgetPasswordSubmitListener implements View.OnClickListener {

    final PanelForgetPassword panel;

    ForgetPasswordSubmitListener(PanelForgetPassword panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.submitPhone();
    }

}
