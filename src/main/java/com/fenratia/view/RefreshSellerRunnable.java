package com.fenratia.view;

class RefreshSellerRunnable implements Runnable {
    final SellerActivity activity;

    RefreshSellerRunnable(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only calls notifyDataSetChanged(); no seller data is reloaded.
        activity.productAdapter.notifyDataSetChanged();
    }
}
