/*
 * Reports a failed profile request on the UI thread. Error code -6 shows the wrong_token toast,
 * finishes the activity and logs out through the shared products panel. Any other code shows the
 * error's description.
 */
package com.fenratia.view;

import android.widget.Toast;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.response.ApiError;

class ProfileErrorTask implements Runnable {

    final PanelEditProfileActivity activity;
    final ApiError request;

    ProfileErrorTask(PanelEditProfileActivity activity, ApiError request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.code == -6) {
            Toast.makeText(activity, R.string.wrong_token,
                    Toast.LENGTH_LONG).show();
            activity.finish();
            ((Application) activity.getApplication()).state.productsPanel.logout();
        } else {
            activity.showMessageText(request.describe(activity));
        }
    }

}
