/*
 * Runs after the product id is saved: resets the products panel, opens the image screen and closes
 * the size selection.
 */
package com.fenratia.view;

import com.fenratia.Application;

class ClothSizesSuccessTask implements Runnable {

    final ClothSizesCallback callback;

    ClothSizesSuccessTask(ClothSizesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((Application)callback.activity.getApplication()).state.productsPanel.reset();
        callback.activity.openActivity(PanelSetImages.class);
        callback.activity.finishSizeSelection();
    }
}
