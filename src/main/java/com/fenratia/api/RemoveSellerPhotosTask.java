/*
 * Asks the server to remove all of the signed-in seller's photos with a "removeAllSellerPhotos"
 * request carrying only the stored token. run() blocks on an HttpRequestTask and sends any
 * execution failure to onFailure with a default ApiError. It drops responses marked "canceled..."
 * and otherwise passes the response result to onSuccess when the code is 0.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

final class RemoveSellerPhotosTask implements Runnable {

    final Context context;
    final ResultCallback listener;
    final String requestTag;

    RemoveSellerPhotosTask(Context context, String requestTag, ResultCallback listener) {
        this.context = context;
        this.requestTag = requestTag;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpRequestTask httpRequestTask;
        Map<String, String> map;
        ApiResponse apiResponse;

        // The token comes from the package-named private preferences and defaults to an empty
        // string when absent.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        map = new HashMap<String, String>();
        map.put("r", "removeAllSellerPhotos");
        map.put("token", sp.getString("token", ""));

        httpRequestTask = new HttpRequestTask(context, requestTag, map, listener, true);
        try {
            apiResponse = httpRequestTask.execute().get();
        } catch (Exception e) {
            try {
                listener.onFailure(requestTag, new ApiError());
            } catch (Exception ie) {
                e.printStackTrace();
            }
            return;
        }

        // Results of cancelled requests are ignored
        if (apiResponse == null || !apiResponse.toString().equals("canceled...")) {
            try {
                if (apiResponse != null && apiResponse.code == 0) {
                    listener.onSuccess(requestTag, apiResponse.result);
                } else {
                    // A null response becomes code -101; any other non-zero code is forwarded with
                    // the server's message.
                    listener.onFailure(requestTag, apiResponse != null ? new ApiError(apiResponse.code, apiResponse.message) : new ApiError(-101, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
