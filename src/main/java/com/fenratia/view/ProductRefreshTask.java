/*
 * Runnable that refills the edit panel's fields through populateFields when run.
 */
package com.fenratia.view;

class ProductRefreshTask implements Runnable {

    final PanelEditProduct panel;

    ProductRefreshTask(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.populateFields();
    }

}
