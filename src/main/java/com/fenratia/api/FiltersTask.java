/*
 * Downloads the search filter set for this app version, hands the parsed SearchFilters to the
 * callback and stores the raw JSON through LocalDataStore. run() gives its thread a Looper and
 * waits on an HttpRequestTask aimed at a fixed filters endpoint. At the end it quits and drains
 * that looper so the thread can finish.
 */
package com.fenratia.api;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.model.SearchFilters;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;
import com.fenratia.state.LocalDataStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FiltersTask implements Runnable {

    final Context context;
    final int filters;
    final String requestTag;

    final ResultCallback callback;


    FiltersTask(Context context, int filters, String requestTag, ResultCallback callback) {
        this.context = context;
        this.filters = filters;
        this.requestTag = requestTag;
        this.callback = callback;
    }


    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();

        getParams.put("aVerCode", "" + AppUtils.getVersionCode(context));
        // filters is sent as its decimal text, and aVerCode carries AppUtils.getVersionCode for
        // this context.
        getParams.put("filters", "" + filters);

        // Looper.prepare throws if this thread already has a Looper, so the task must run on a
        // thread without one, once per thread. The early returns in the catch below leave before
        // the looper steps at the end.
        Looper.prepare();

        HttpRequestTask reqTask = new HttpRequestTask(context, requestTag, getParams, callback,
                "http://api.example/app/api/v2/filters/filters.php");

        ApiResponse apiResponse = null;
        try {
            apiResponse = reqTask.execute().get();
        } catch (Exception e) {
            try {
                callback.onFailure(requestTag, new ApiError());
                return;
            } catch (Exception ex) {
                e.printStackTrace();
                return;
            }
        }

        // A null response makes no callback at all.
        if (apiResponse != null) {
            try {
                // A null or empty result gives a null target instead of a parse. A non-empty
                // result that is not a JSON object throws JSONException, which leads to onFailure
                // with -111 and skips the save.
                SearchFilters targetObject = (!TextUtils.isEmpty(apiResponse.result)) ?
                        SearchFilters.fromJson(new JSONObject(apiResponse.result)) : null;

                // Only code -11 suppresses the callback; every other code reaches onSuccess,
                // possibly with null. With -11 a non-empty result is still saved below.
                if (apiResponse.code != -11) {
                    callback.onSuccess(requestTag, targetObject);
                }

                if (!TextUtils.isEmpty(apiResponse.result)) {
                    new LocalDataStore(context).saveFilters(apiResponse.result);
                }
            } catch (JSONException e) {
                try {
                    callback.onFailure(requestTag, new ApiError(-111, null));
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Exceptions thrown by the callback or the save are printed and not reported.
                e.printStackTrace();
            }
        }

        // Runs what is already due on this thread's looper, then lets the thread end.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
