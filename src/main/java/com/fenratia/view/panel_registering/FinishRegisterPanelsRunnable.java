/*
 * Closes every screen of the shop registration flow through their static instance fields, one
 * after another. Each call is guarded on its own, so a screen whose instance is null or fails to
 * finish does not stop the others from closing.
 */
package com.fenratia.view.panel_registering;

class FinishRegisterPanelsRunnable implements Runnable {
    private final PanelRegisterEnterDetails activity;

    FinishRegisterPanelsRunnable(PanelRegisterEnterDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            PanelRegisterEnterCode.instance.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PanelRegisterStarting.instance.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PanelRegisterEnterDetails.instance.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PanelRegisterEnterPhone.instance.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
