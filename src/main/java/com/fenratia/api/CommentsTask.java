/*
 * Fetches one page of comments for a post on a background thread and reports the parsed list or an
 * error through ResultCallback, keyed by requestTag. run() builds the query map, reads the saved
 * token from the app's private preferences and waits on the HttpRequestTask result. It then takes
 * exactly one of three outcomes: success with Comment.fromJsonArray of the result when code is 0,
 * failure with the server code and message for any other code, or failure with -111 when the
 * response is null or its result is not a JSON array.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.c.product.Comment;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class CommentsTask implements Runnable {

    final WebService client;

    final Context context;
    final String postId;
    final int limit;
    final String after;

    final String requestTag;

    final ResultCallback callback;


    CommentsTask(WebService webService, Context context, String postId, int limit,
                 String after, String requestTag, ResultCallback callback) {
        client = webService;

        this.context = context;
        this.postId = postId;
        this.limit = limit;
        this.after = after;

        this.requestTag = requestTag;

        this.callback = callback;
    }


    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();

        getParams.put("r", "comments");

        SharedPreferences userPreferences =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The token is added only when non-empty, so a request without a stored token simply has
        // no token key.
        String token = userPreferences.getString("u_token", "");
        if (token.length() > 0) {
            getParams.put("token", token);
        }

        getParams.put("pId", postId);
        getParams.put("l", "" + limit);
        // limit is sent as its decimal text, so 20 becomes "20"; after goes under "b" exactly as
        // given.
        getParams.put("b", after);

        HttpRequestTask reqTask = new HttpRequestTask(context,
                requestTag, getParams, callback, false);

        ApiResponse apiResponse;
        try {
            // Any exception while waiting, cancellation included, is reported as a failure with a
            // default ApiError, and the run then ends.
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
                    callback.onSuccess(requestTag,
                            Comment.fromJsonArray(new JSONArray(apiResponse.result)));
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
                // Exceptions thrown by the callback itself are printed and go no further.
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
