/*
 * Hides the product screen's progress bar. GONE also removes it from the layout.
 */
package com.fenratia.view;

import android.view.View;

class HideProductProgressTask implements Runnable {

    final ProductActivity activity;

    HideProductProgressTask(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
