/*
 * Steps the image pager back one page on each run and then reschedules itself on the handler,
 * giving a repeating 3-second auto-scroll.
 */
package com.fenratia.view;

import android.os.Handler;

class AutoScrollRunnable implements Runnable {

    final ProductActivity activity;
    final Handler handler;

    AutoScrollRunnable(ProductActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Moves back one page and wraps from the first page to the last: with 5 images, page 3
        // goes to 2 and page 0 goes to 4.
        activity.indicator.setCurrentItem(activity.pager.getCurrentItem() > 0 ? activity.pager.getCurrentItem() - 1 :
                activity.currentProduct.images.size() - 1);

        // Re-posting itself keeps the loop running until the task is removed from the handler.
        handler.postDelayed(this, 3000);
    }
}
