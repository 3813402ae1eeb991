/*
 * Hides the seller list's progress bar on the UI thread after a seller page response or failure.
 */
package com.fenratia.view.items;

import android.view.View;

class SellersHideProgressRunnable implements Runnable {
    final SellersFragment fragment;

    SellersHideProgressRunnable(SellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
