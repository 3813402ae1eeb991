/*
 * Asks the server to remove all images of the signed-in member and relays the outcome to the
 * callback. run() reads the token from the app's private preferences and waits on the
 * HttpRequestTask result. It reports onSuccess with the raw result string for code 0, the server's
 * code and message for other codes, or -111 for a null response. No parsing is done, so the result
 * reaches the callback as sent.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

final class RemoveMemberImagesTask implements Runnable {

    final Context context;
    final String requestTag;

    final ResultCallback callback;


    RemoveMemberImagesTask(Context context, String requestTag, ResultCallback callback) {
        this.context = context;
        this.requestTag = requestTag;

        this.callback = callback;
    }


    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();

        SharedPreferences userPreferences =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        getParams.put("r", "removeAllMemberImages");
        getParams.put("token", userPreferences.getString("u_token", ""));

        HttpRequestTask reqTask = new HttpRequestTask(
                context, requestTag, getParams, callback, false);

        ApiResponse apiResponse;
        try {
            // Any exception while waiting, cancellation included, becomes a failure with a default
            // ApiError.
            apiResponse = reqTask.execute().get();
        } catch (Exception e) {
            try {
                callback.onFailure(requestTag, new ApiError());
            } catch (Exception ex) {
                e.printStackTrace();
            }
            return;
        }

        if (apiResponse != null) {
            try {
                if (apiResponse.code == 0) {
                    callback.onSuccess(requestTag, apiResponse.result);
                } else {
                    callback.onFailure(requestTag, new ApiError(apiResponse.code, apiResponse.message));
                }
            } catch (Exception e) {
                // A callback that throws has its exception printed only.
                e.printStackTrace();
            }
        } else {
            try {
                callback.onFailure(requestTag, new ApiError(-111, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
