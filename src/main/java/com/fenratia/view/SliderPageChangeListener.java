/*
 * Restarts the cover slider's auto-advance timer on each page selection, so the next automatic
 * step comes 3 seconds after the latest change.
 */
package com.fenratia.view;

import android.os.Handler;
import android.support.v4.view.ViewPager;

class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    final SellerActivity activity;
    final Handler handler;

    SliderPageChangeListener(SellerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Removing first keeps a single pending step on the handler; otherwise each selection
        // would add another one.
        handler.removeCallbacks(activity.slideRunnable);
        handler.postDelayed(activity.slideRunnable, 3000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
