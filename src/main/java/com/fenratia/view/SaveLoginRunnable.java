/*
 * Stores the login response's token, id and name in the app's private preferences, then closes the
 * session screens.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

class SaveLoginRunnable implements Runnable {
    final LoginActivity activity;
    final Object response;

    SaveLoginRunnable(LoginActivity activity, Object response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // The response must be a JSONObject holding all three keys. A missing key or another type
        // throws before apply, so nothing is saved and the screens stay open.
        try {
            JSONObject json = (JSONObject) this.response;

            // save in preferences
            SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("u_token", json.getString("token"));
            editor.putString("u_id", json.getString("id"));
            editor.putString("u_name", json.getString("name"));

            editor.apply();

            activity.closeSessionScreens();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
