/*
 * Sends a "like" for one product and reports the outcome through a ResultCallback. Unlike the
 * tasks that open package-named preferences, it receives its SharedPreferences and a WebService
 * from the caller and reads the token under "u_token". It stores the HttpRequestTask in
 * service.task before waiting, so the WebService holds the request while it is in flight.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

/*
 * Runnable to like a product from the server.
 *
 */
class LikeTask implements Runnable {

    final WebService service;
    final SharedPreferences prefs;
    final String productId;
    final Context context;
    final ResultCallback listener;
    final String requestTag;

    LikeTask(WebService service, SharedPreferences prefs, String productId, Context context, String requestTag, ResultCallback listener) {
        this.service = service;
        this.prefs = prefs;
        this.productId = productId;
        this.context = context;

        this.requestTag = requestTag;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpRequestTask t;
        ApiResponse r;

        Map<String, String> map = new HashMap<>();
        map.put("r", "like");
        map.put("token", prefs.getString("u_token", ""));
        map.put("pId", productId);

        t = new HttpRequestTask(context, requestTag, map, listener);
        // Assigning before execute lets other code reach this request through service.task while
        // run() is blocked waiting on it.
        service.task = t;
        try {
            r = service.task.execute().get();
        } catch (CancellationException e) {
            return;
        } catch (Exception e) {
            try {
                listener.onFailure(requestTag, new ApiError());
            } catch (Exception ie) {
                e.printStackTrace();
            }
            return;
        }

        // Results of cancelled requests are ignored
        if (r == null || !r.toString().equals("canceled...")) {
            try {
                // A null response still reaches onFailure, with code -101; only a non-null
                // response whose toString() matches is dropped.
                if (r != null && r.code == 0) {
                    listener.onSuccess(requestTag, null);
                } else {
                    listener.onFailure(requestTag, r != null ? new ApiError(r.code, r.message) : new ApiError(-101, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
