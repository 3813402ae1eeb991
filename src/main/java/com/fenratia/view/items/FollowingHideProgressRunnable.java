/*
 * Hides the following list's progress bar; FollowingFragment.hideProgress posts it to the UI
 * thread.
 */
package com.fenratia.view.items;

import android.view.View;

class FollowingHideProgressRunnable implements Runnable {
    final FollowingFragment fragment;

    FollowingHideProgressRunnable(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
