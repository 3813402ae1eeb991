package com.fenratia.view.items;

import android.view.View;

class SellersHideEmptyRunnable implements Runnable {
    final SellersFragment fragment;

    SellersHideEmptyRunnable(SellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Hides only the progress bar and leaves the empty view unchanged.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
