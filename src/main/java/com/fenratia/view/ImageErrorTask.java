/*
 * Shows a failed image request on the UI thread.
 */
package com.fenratia.view;

import android.widget.Toast;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.response.ApiError;

class ImageErrorTask implements Runnable {

    final PanelSetImages activity;
    final ApiError error;

    ImageErrorTask(PanelSetImages activity, ApiError error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        // Code -6 shows the wrong_token toast, finishes the image screen and logs out through the
        // products panel. Any other code shows the error's described text and keeps the screen.
        if (error.code == -6) {
            Toast.makeText(activity, R.string.wrong_token, Toast.LENGTH_LONG).show();
            activity.finish();
            ((Application)activity.getApplication()).state.productsPanel.logout();
        }
        else {
            activity.showMessageText(error.describe(activity));
        }
    }
}
