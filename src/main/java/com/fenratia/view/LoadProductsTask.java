package com.fenratia.view;

class LoadProductsTask implements Runnable {

    final PanelProducts activity;

    LoadProductsTask(PanelProducts activity) {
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
