package com.fenratia.view;

class ReloadSellerRunnable implements Runnable {
    final SellerActivity activity;

    ReloadSellerRunnable(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loading state is shown before the seller is requested again.
        activity.showLoading();
        activity.loadSeller();
    }
}
