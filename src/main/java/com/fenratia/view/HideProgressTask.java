/*
 * Hides the products screen's progress bar. GONE also removes it from the layout.
 */
package com.fenratia.view;

import android.view.View;

class HideProgressTask implements Runnable {

    final PanelProducts activity;

    HideProgressTask(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
