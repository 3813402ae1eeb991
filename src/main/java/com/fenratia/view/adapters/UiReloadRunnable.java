package com.fenratia.view.adapters;

/**
 * Runnable posted by SellerFollowCallback.onFailure through runOnUiThread.
 */
class UiReloadRunnable implements Runnable {
    final SellerFollowCallback owner;

    UiReloadRunnable(SellerFollowCallback owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // Reaches the adapter of the SellerFollowClickListener that started the request.
        owner.owner.adapter.notifyDataSetChanged();
    }
}
