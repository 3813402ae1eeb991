/*
 * Reports a failed request from ProductSaveCallback on the UI thread. Error code -6 shows the
 * wrong_token toast, finishes the edit panel and logs out through the shared products panel. Any
 * other code shows the error's description in the panel.
 */
package com.fenratia.view;

import android.widget.Toast;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.response.ApiError;

class ProductSaveErrorTask implements Runnable {

    final ProductSaveCallback callback;
    final ApiError request;

    ProductSaveErrorTask(ProductSaveCallback callback, ApiError request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.code == -6) {
            Toast.makeText(callback.panel, R.string.wrong_token,
                    Toast.LENGTH_LONG).show();
            callback.panel.finish();
            ((Application) callback.panel.getApplication()).state.productsPanel.logout();
        } else {
            callback.panel.showMessageText(request.describe(callback.panel));
        }
    }

}
