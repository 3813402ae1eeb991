/*
 * Restarts the profile cover auto-slide timer whenever a page is selected, so a manual swipe gets
 * a full 3000 ms before the next automatic step.
 */
package com.fenratia.view;

import android.os.Handler;
import android.support.v4.view.ViewPager;

class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {

    final PanelEditProfileActivity activity;
    final Handler handler;

    ProfilePageChangeListener(final PanelEditProfileActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Removing first keeps a single pending slide; without it each selection would start
        // another self-reposting loop.
        handler.removeCallbacks(activity.slideRunnable);
        handler.postDelayed(activity.slideRunnable, 3000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
