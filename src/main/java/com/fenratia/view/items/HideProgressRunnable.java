/*
 * Hides the fragment's progress bar with View.GONE; hideProgress posts it to the UI thread.
 */
package com.fenratia.view.items;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ItemsFragment fragment;

    HideProgressRunnable(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
