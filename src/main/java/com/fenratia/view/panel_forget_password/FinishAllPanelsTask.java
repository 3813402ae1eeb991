/*
 * Closes all three password-reset screens through their static instance fields;
 * PanelEnterNewPassword hands it to its success dialog.
 */
package com.fenratia.view.panel_forget_password;

class FinishAllPanelsTask implements Runnable {

    final PanelEnterNewPassword panel;

    FinishAllPanelsTask(PanelEnterNewPassword panel) {
        this.panel = panel;
    }

    @Override
    public void run() {

        // Separate try blocks keep a null or failing instance from stopping the remaining finish
        // calls.
        try {
            PanelForgetPassword.instance.finish();
        } catch (Exception e) {}

        try {
            PanelEnterSecurityCode.instance.finish();
        } catch (Exception e) {}

        try {
            PanelEnterNewPassword.instance.finish();
        } catch (Exception e) {}

    }

}
