/*
 * Sends a logout request using the token stored under u_token and reports the result through a
 * ResultCallback under requestTag. Unlike the other tasks, the SharedPreferences come from the
 * caller. Cancellation ends run quietly without any callback.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

final class LogoutTask implements Runnable {

    /**
     * Supplied by the caller, not looked up by package name; run reads only its u_token entry.
     */
    final SharedPreferences preferences;

    final Context context;
    final String requestTag;

    final ResultCallback callback;


    LogoutTask(SharedPreferences preferences, Context context, String requestTag,
                ResultCallback callback) {
        this.preferences = preferences;

        this.context = context;
        this.requestTag = requestTag;

        this.callback = callback;
    }


    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();

        getParams.put("r", "logout");
        // When u_token is absent, an empty string is sent as the token.
        getParams.put("token", preferences.getString("u_token", ""));

        // This uses the four-argument HttpRequestTask constructor, without the trailing true flag
        // the other tasks pass.
        HttpRequestTask reqTask = new HttpRequestTask(
                context, requestTag, getParams, callback);

        ApiResponse apiResponse;
        try {
            apiResponse = reqTask.execute().get();
        } catch (CancellationException cE) {
            return;
        } catch (Exception e) {
            try {
                callback.onFailure(requestTag, new ApiError());
            } catch (Exception ex) {
                e.printStackTrace();
                return;
            }
            return;
        }

        // A response whose toString() equals "canceled..." also ends run silently.
        if (apiResponse != null && apiResponse.toString().equals("canceled...")) return;

        try {
            if (apiResponse != null && apiResponse.code == 0) {
                callback.onSuccess(requestTag, null);
            } else {
                // Code 0 is success with a null result; a null response reports code -101.
                callback.onFailure(requestTag, apiResponse != null ? new ApiError(apiResponse.code, apiResponse.message) : new ApiError(-101, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
