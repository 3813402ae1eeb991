/*
 * Sends clicks on the code submit button to submitCode() of the PanelEnterSecurityCode it holds.
 */
package com.fenratia.view.panel_forget_password;

import android.view.View;

class SecurityCodeSubmitListener implements View.OnClickListener {

    final PanelEnterSecurityCode panel;

    SecurityCodeSubmitListener(PanelEnterSecurityCode panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.submitCode();
    }

}
