/*
 * Asks the server to stop following the seller sellerId for the stored token and reports the
 * outcome to the callback. The request is placed in client.task, replacing whatever that shared
 * WebService field held, before run() waits for its result. A thrown CancellationException or a
 * response whose toString() is "canceled..." ends the run silently. Code 0 gives onSuccess with
 * null, another code gives its code and message, and a null response gives -101.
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

/**
 * Performs the 'unfollow' action in server
 */
class UnfollowTask implements Runnable {

    final WebService client;

    final SharedPreferences preferences;
    final String sellerId;
    final Context context;
    final String requestTag;
    final ResultCallback callback;

    UnfollowTask(WebService client, SharedPreferences preferences, String sellerId, Context context, String requestTag,
                 ResultCallback callback) {
        this.client = client;
        this.preferences = preferences;
        this.sellerId = sellerId;
        this.context = context;
        this.requestTag = requestTag;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();
        getParams.put("r", "unfollow");
        // An empty token is still sent when none is stored.
        getParams.put("token", preferences.getString("u_token", ""));
        getParams.put("sId", sellerId);

        client.task = new HttpRequestTask(context, requestTag, getParams, callback);

        ApiResponse apiResponse;
        try {
            apiResponse = client.task.execute().get();
        } catch (CancellationException cE) {
            return;
        } catch (Exception e) {
            // Other exceptions while waiting give one onFailure with a default ApiError, and run
            // ends whether or not that callback throws.
            try {
                callback.onFailure(requestTag, new ApiError());
                return;
            } catch (Exception ex) {
                e.printStackTrace();
                return;
            }
        }

        if (apiResponse != null && apiResponse.toString().equals("canceled...")) return;

        try {
            if (apiResponse != null && apiResponse.code == 0) {
                callback.onSuccess(requestTag, null);
            } else {
                callback.onFailure(requestTag, (apiResponse != null) ?
                        new ApiError(apiResponse.code, apiResponse.message) :
                        new ApiError(-101, null));
            }
        } catch (Exception e) {
            // Callback exceptions are printed and go no further.
            e.printStackTrace();
        }
    }

}
