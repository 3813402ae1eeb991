package com.fenratia.view.adapters;

/**
 * Runnable posted by ShoeLoadCallback.onFailure through runOnUiThread.
 */
class UiReloadRunnable implements Runnable {
    final ShoeLoadCallback owner;

    UiReloadRunnable(ShoeLoadCallback owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // Reaches the adapter of the LikeClickListener2 that started the request.
        owner.owner.adapter.notifyDataSetChanged();
    }
}
