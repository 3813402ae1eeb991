package com.fenratia.view;

import com.fenratia.Application;
import com.fenratia.R;

/**
 * Closes the edit panel, dismisses the shared wait indicator and reports that the edit is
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
        ((Application) callback.panel.getApplication()).state.messenger.dismissWait();
        ((Application) callback.panel.getApplication()).state.messenger.showMessage(R.string.edit_complete);
    }

}
