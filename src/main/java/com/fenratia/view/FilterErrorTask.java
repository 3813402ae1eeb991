/*
 * Shows a failed filter request on the UI thread.
 */
package com.fenratia.view;

import android.widget.Toast;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.response.ApiError;

class FilterErrorTask implements Runnable {

    final FilterCallback callback;
    final ApiError error;

    FilterErrorTask(FilterCallback callback, ApiError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Code -6 shows the wrong_token toast, closes the creation screens and logs out through
        // the products panel. Any other code shows the error's described text.
        if (error.code == -6) {
            Toast.makeText(callback.activity, R.string.wrong_token, Toast.LENGTH_LONG).show();
            callback.activity.closeAll();
            ((Application)callback.activity.getApplication()).state.productsPanel.logout();
        }
        else {
            callback.activity.showMessageText(error.describe(callback.activity));
        }
    }
}
