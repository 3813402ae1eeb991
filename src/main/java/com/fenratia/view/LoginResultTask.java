/*
 * Handles a login reply on the UI thread. An active account has its token, id and name saved to
 * private preferences and is then sent on through redirectIfLoggedIn. An inactive account gets a
 * dialog that offers support. Any exception while reading the reply is reported through the
 * activity's onFailure with code -111.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.R;
import com.fenratia.response.ApiError;

import org.json.JSONObject;

class LoginResultTask implements Runnable {

    final PanelLoginActivity activity;
    final Object response;
    final String requestTag;

    LoginResultTask(PanelLoginActivity activity, Object response, String requestTag) {
        this.activity = activity;
        this.response = response;
        this.requestTag = requestTag;
    }

    @Override
    public void run() {
        try {
            // The cast expects a JSONObject. A reply of any other type throws, and the broad catch
            // below turns that into the -111 failure. A missing key or a non-numeric isActive does
            // the same.
            JSONObject object = (JSONObject) response;
            // Only active sellers get a stored session; others are pointed to support
            if (Integer.parseInt(object.getString("isActive")) > 0) {
                // The session is saved before redirectIfLoggedIn runs, so the stored token, id and
                // name are in place when it is called.
                SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
                editor.putString("token", object.getString("token"));
                editor.putString("id", object.getString("id"));
                editor.putString("name", object.getString("name"));
                editor.apply();
                activity.redirectIfLoggedIn();
            }
            else {
                // The OK button has no listener and only closes the dialog. Only contact_support
                // leads elsewhere, through ContactSupportClickListener.
                new android.support.v7.app.AlertDialog.Builder(activity)
                        .setTitle(R.string.error)
                        .setMessage(R.string.not_active)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.contact_support, new ContactSupportClickListener(this)).create().show();
            }
        }
        catch (Exception e) {
            activity.onFailure(requestTag, new ApiError(-111, null));
            e.printStackTrace();
        }
    }
}
