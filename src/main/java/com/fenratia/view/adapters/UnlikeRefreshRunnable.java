/*
 * Posted to the UI thread by UnlikeRequestCallback after a failed unlike request; it makes the
 * adapter rebind every row so the restored liked state is shown.
 */
package com.fenratia.view.adapters;

class UnlikeRefreshRunnable implements Runnable {
    final UnlikeRequestCallback callback;

    UnlikeRefreshRunnable(UnlikeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.adapter.notifyDataSetChanged();
    }
}
