/*
 * Once the product id is stored, resets the shared products panel, opens PanelSetImages and then
 * ends the size selection, in that order.
 */
package com.fenratia.view;

import com.fenratia.Application;

class ClothSizeSuccessTask implements Runnable {

    final ClothSizeCallback callback;

    ClothSizeSuccessTask(ClothSizeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((Application) callback.panel.getApplication()).state.productsPanel.reset();
        callback.panel.openActivity(PanelSetImages.class);
        callback.panel.finishSizeSelection();
    }

}
