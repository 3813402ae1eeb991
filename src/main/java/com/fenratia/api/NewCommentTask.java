/*
 * Posts a comment's text for a product as a "newComment" request, authenticated with the stored
 * "u_token". The raw result or an ApiError goes to the callback, with url as its first argument.
 * run() waits on the request, so WebService.newComment starts it on a thread of its own.
 */
package com.fenratia.api;

import android.content.Context;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;

import android.content.SharedPreferences;

final class NewCommentTask implements Runnable {
    final String productId;
    final String text;
    final String url;
    final ResultCallback callback;
    final Context context;

    NewCommentTask(Context context, String productId, String text, String url, ResultCallback callback) {
        this.context = context;
        this.productId = productId;
        this.text = text;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("r", "newComment");
        // A missing token is sent as an empty string rather than left out.
        data.put("token", sp.getString("u_token", ""));
        data.put("pId", productId);
        data.put("text", text);

        HttpRequestTask task = new HttpRequestTask(context, url, data, callback, false);

        ApiResponse response;
        try {
            // Any exception while waiting produces a default ApiError and ends run().
            response = task.execute().get();
        } catch (Exception e) {
            try {
                callback.onFailure(url, new ApiError());
            } catch (Exception ex) {
                e.printStackTrace();
            }
            return;
        }

        try {
            // Code 0 passes response.result through unchanged. A null response is reported as code
            // -111 with no message.
            if (response != null && response.code == 0) {
                callback.onSuccess(url, response.result);
            } else {
                callback.onFailure(url, response != null ?
                        new ApiError(response.code, response.message) : new ApiError(-111, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
