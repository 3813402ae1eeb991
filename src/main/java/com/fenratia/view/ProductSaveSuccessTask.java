package com.fenratia.view;

import com.fenratia.Application;
import com.fenratia.R;

/**
 * Closes the edit panel, reloads the products panel and reports there that the edit is
 * complete.
 */
class ProductSaveSuccessTask implements Runnable {

    final ProductSaveCallback callback;

    ProductSaveSuccessTask(ProductSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.panel.finish();
        ((Application) callback.panel.getApplication()).state.productsPanel.reset();
        ((Application) callback.panel.getApplication()).state.productsPanel.showMessage(R.string.edit_complete);
    }

}
