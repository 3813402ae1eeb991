package com.fenratia.view;

import com.fenratia.api.ServiceLauncher;

class FetchProductsTask implements Runnable {

    final PanelProducts activity;

    FetchProductsTask(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses an empty request tag, and the result goes to FetchProductsCallback.
        ServiceLauncher.logout(activity, new FetchProductsCallback(this), "");
    }
}
