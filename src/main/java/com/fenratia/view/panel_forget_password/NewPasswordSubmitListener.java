/*
 * Sends clicks on the new-password submit button to submitNewPassword() of the
 * PanelEnterNewPassword it holds.
 */
package com.fenratia.view.panel_forget_password;

import android.view.View;

class NewPasswordSubmitListener implements View.OnClickListener {

    final PanelEnterNewPassword panel;

    NewPasswordSubmitListener(PanelEnterNewPassword panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.submitNewPassword();
    }

}
