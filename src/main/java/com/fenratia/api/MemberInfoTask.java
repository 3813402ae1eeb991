/*
 * Fetches the signed-in member's info with the "info" request and hands it to the callback as a
 * Category parsed from the result JSON object. run() reads the token from the app's private
 * preferences and waits on the HttpRequestTask result. It then reports exactly one outcome: the
 * parsed object for code 0, the server's code and message for other codes, or -111 when the
 * response is null or its result is not a JSON object.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.model.Category;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class MemberInfoTask implements Runnable {

    final Context context;
    final String requestTag;

    final ResultCallback callback;


    MemberInfoTask(Context context, String requestTag, ResultCallback callback) {
        this.context = context;
        this.requestTag = requestTag;

        this.callback = callback;
    }


    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();

        SharedPreferences userPreferences =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        getParams.put("r", "info");
        // The token key is always present, empty when nothing is stored.
        getParams.put("token", userPreferences.getString("u_token", ""));

        HttpRequestTask reqTask = new HttpRequestTask(
                context, requestTag, getParams, callback, false);

        ApiResponse apiResponse;
        try {
            // Any exception while waiting, cancellation included, yields one onFailure with a
            // default ApiError and ends the run.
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
                    Category member = Category.fromJson(new JSONObject(apiResponse.result));

                    callback.onSuccess(requestTag, member);
                } else {
                    callback.onFailure(requestTag, new ApiError(apiResponse.code, apiResponse.message));
                }
            } catch (JSONException e) {
                try {
                    callback.onFailure(requestTag, new ApiError(-111, null));
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Exceptions thrown by the callback are printed rather than passed on.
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
