/*
 * Steps the product image pager one page back each time it runs. It then reposts itself on the
 * Handler after 3000 ms, so a single post keeps it cycling until its callbacks are removed.
 */
package com.fenratia.view;

import android.os.Handler;

class AutoSlideTask implements Runnable {

    final PanelEditProduct panel;
    final Handler handler;

    AutoSlideTask(PanelEditProduct panel, Handler handler) {
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Below page 0 it wraps to the last image: with 4 images the pages go 2, 1, 0, 3.
        panel.pageIndicator.setCurrentItem(
                panel.shoePager.getCurrentItem() > 0 ?
                        panel.shoePager.getCurrentItem() - 1 :
                        panel.product.images.size() - 1);
        handler.postDelayed(this, 3000);
    }

}
