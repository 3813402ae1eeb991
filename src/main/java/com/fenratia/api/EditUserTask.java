/*
 * Sends the signed-in user's edited profile fields to the server as an "editUser" request and
 * reports back through a ResultCallback. run() reads the session token from the package-named
 * preferences and puts every field into the form map. It then blocks on an HttpRequestTask and
 * maps the response to one callback keyed by requestTag.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

final class EditUserTask implements Runnable {

    final String contactMessaging;
    final String contactPhone;
    final Context context;
    final String location;
    final ResultCallback listener;
    final String name;
    final String requestTag;
    final String url;
    final String cityId;
    final String stateId;

    EditUserTask(Context context, String name, String contactPhone, String contactMessaging, String location, String url, String stateId, String cityId, String requestTag, ResultCallback listener) {
        this.context = context;
        this.name = name;
        this.contactPhone = contactPhone;
        this.contactMessaging = contactMessaging;
        this.location = location;
        this.url = url;
        this.stateId = stateId;
        this.cityId = cityId;

        this.requestTag = requestTag;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpRequestTask t;
        Map<String, String> m;
        ApiResponse r;

        SharedPreferences sp;
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // HashMap accepts null values, so a null field reaches HttpRequestTask as a null entry
        // rather than being skipped.
        m = new HashMap<>();
        m.put("r", "editUser");
        m.put("token", sp.getString("token", ""));
        m.put("name", name);
        m.put("contactPhone", contactPhone);
        m.put("contactMessaging", contactMessaging);
        m.put("location", location);
        m.put("url", url);
        m.put("stateId", stateId);
        m.put("cityId", cityId);

        t = new HttpRequestTask(context, requestTag, m, listener, true);
        try {
            // Exceptions from executing or waiting end the run with onFailure and a default
            // ApiError; the response branch below is then skipped.
            r = t.execute().get();
        } catch (Exception e) {
            try {
                listener.onFailure(requestTag, new ApiError());
            } catch (Exception ie) {
                e.printStackTrace();
            }
            return;
        }

        // On success, null is passed as the result instead of the response payload, so listeners
        // get no data back from this call; a null response is reported with code -111.
        if (r != null) {
            try {
                if (r.code == 0) {
                    listener.onSuccess(requestTag, null);
                } else {
                    listener.onFailure(requestTag, new ApiError(r.code, r.message));
                }
            } catch (Exception e) {
                // Exceptions thrown by the listener are printed rather than propagated out of
                // run().
                e.printStackTrace();
            }
        } else {
            try {
                listener.onFailure(requestTag, new ApiError(-111, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
