/*
 * Reports an API error on the profile screen, with one code handled apart from all others.
 */
package com.fenratia.view;

import android.widget.Toast;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.response.ApiError;

class ErrorRunnable implements Runnable {

    final ProfileActivity activity;
    final ApiError error;

    ErrorRunnable(ProfileActivity activity, ApiError error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        // Error code -6 shows the wrong_token message, closes this screen and asks the main
        // activity to restore the user session. Every other code shows the error's own text.
        if(error.code == -6) {
            Toast.makeText(activity, R.string.wrong_token, Toast.LENGTH_LONG).show();

            activity.finish();
            ((Application) activity.getApplication()).state.mainActivity.restoreUserSession();

        } else {
            activity.showMessageText(error.describe(activity));
        }
    }
}
