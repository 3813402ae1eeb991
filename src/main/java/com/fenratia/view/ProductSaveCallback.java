/*
 * Receives the result of the product request for PanelEditProduct and moves both outcomes onto the
 * UI thread. Success goes to ProductSaveSuccessTask. Failure first hides the wait dialog and then
 * goes to ProductSaveErrorTask.
 */
package com.fenratia.view;

import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class ProductSaveCallback implements ResultCallback {

    final PanelEditProduct panel;

    ProductSaveCallback(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        panel.runOnUiThread(new ProductSaveSuccessTask(this));
    }

    @Override
    public void onFailure(String tag, ApiError request) {
        panel.hideWaitDialog();
        panel.runOnUiThread(new ProductSaveErrorTask(this, request));
    }

}
