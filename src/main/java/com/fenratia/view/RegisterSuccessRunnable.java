/*
 * Stores the new session after a successful registration, then moves on to the main screen.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

class RegisterSuccessRunnable implements Runnable {

    final RegisterActivity activity;
    final Object response;

    RegisterSuccessRunnable(RegisterActivity activity, Object response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // The response must be a JSONObject with string fields token, id and name. A wrong
            // type or a missing key throws, and the error is only printed.
            JSONObject json = (JSONObject) response;

            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putString("u_token", json.getString("token"));
            editor.putString("u_id", json.getString("id"));
            editor.putString("u_name", json.getString("name"));
            // apply() writes the preferences in the background, without blocking the UI thread.
            editor.apply();

            // Navigation happens only after all three values were read, so a failure leaves the
            // user on the register screen.
            activity.goToMain();

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
