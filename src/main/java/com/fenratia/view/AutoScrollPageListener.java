/*
 * Restarts the product image auto-scroll timer whenever the pager lands on a page, so automatic
 * paging waits 3 seconds after any page change, including manual swipes.
 */
package com.fenratia.view;

import android.os.Handler;

class AutoScrollPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ProductActivity activity;
    final Handler handler;

    AutoScrollPageListener(ProductActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Removing the pending run before posting keeps at most one auto-scroll step queued on
        // this handler; without it each page change would add another loop.
        handler.removeCallbacks(activity.autoScrollTask);
        handler.postDelayed(activity.autoScrollTask, 3000);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
