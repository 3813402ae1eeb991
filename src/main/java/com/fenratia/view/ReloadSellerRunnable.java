package com.fenratia.view;

class ReloadSellerRunnable implements Runnable {
    final SellerActivity activity;

    ReloadSellerRunnable(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The wait dialog from the seller request is hidden before the screen is built.
        activity.hideWaitDialog();
        activity.loadSeller();
    }
}
