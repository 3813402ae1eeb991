/*
 * Steps the seller cover slider one page back and reposts itself on the handler, so the slide
 * repeats every 3 seconds.
 */
package com.fenratia.view;

import android.os.Handler;

class AutoSlideRunnable implements Runnable {
    final SellerActivity activity;
    final Handler handler;

    AutoSlideRunnable(SellerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Page 0 wraps to the last cover: with 4 covers, page 2 becomes 1 and page 0 becomes 3.
        activity.pageIndicator.setCurrentItem(activity.imagePager.getCurrentItem() > 0 ? activity.imagePager.getCurrentItem() - 1 : activity.seller.covers.size() - 1);

        // loop again after 3 seconds
        handler.postDelayed(this, 3000);
    }
}
