/*
 * Runs after the product id is saved: resets the products panel, opens the image screen and closes
 * the creation screens.
 */
package com.fenratia.view;

import com.fenratia.Application;

class FilterSuccessTask implements Runnable {

    final FilterCallback callback;

    FilterSuccessTask(FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((Application)callback.activity.getApplication()).state.productsPanel.reset();
        callback.activity.openActivity(PanelSetImages.class);
        callback.activity.closeAll();
    }
}
