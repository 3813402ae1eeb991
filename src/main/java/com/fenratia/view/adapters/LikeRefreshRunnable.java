/*
 * Posted to the UI thread by LikeRequestCallback after a failed like request; it makes the adapter
 * rebind every row so the reverted like state is shown.
 */
package com.fenratia.view.adapters;

class LikeRefreshRunnable implements Runnable {

    final LikeRequestCallback callback;

    LikeRefreshRunnable(LikeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.adapter.notifyDataSetChanged();
    }
}
