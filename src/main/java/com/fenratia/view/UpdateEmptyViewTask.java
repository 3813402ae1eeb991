/*
 * Runnable that, each time it runs, calls updateEmptyView on the PanelProducts it was built with.
 */
package com.fenratia.view;

class UpdateEmptyViewTask implements Runnable {

    final PanelProducts activity;

    UpdateEmptyViewTask(PanelProducts activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the empty view only, without ReloadProductsTask's adapter call.
     */
    @Override
    public void run() {
        activity.updateEmptyView();
    }
}
