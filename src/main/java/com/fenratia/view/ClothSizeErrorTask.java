/*
 * Reports a failed request from ClothSizeCallback on the UI thread. Error code -6 shows the
 * wrong_token toast, ends the size selection and logs out through the shared products panel. Any
 * other code shows the error's own description in the panel.
 */
package com.fenratia.view;

import android.widget.Toast;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.response.ApiError;

class ClothSizeErrorTask implements Runnable {

    final ClothSizeCallback callback;
    final ApiError error;

    ClothSizeErrorTask(ClothSizeCallback callback, ApiError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (error.code == -6) {
            Toast.makeText(callback.panel, R.string.wrong_token,
                    Toast.LENGTH_LONG).show();
            callback.panel.finishSizeSelection();
            ((Application) callback.panel.getApplication()).state.productsPanel.logout();
        } else {
            callback.panel.showMessageText(error.describe(callback.panel));
        }
    }

}
