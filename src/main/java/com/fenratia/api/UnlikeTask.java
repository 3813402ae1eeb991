/*
 * Sends an "unlike" request for a product using the stored "u_token", then reports success with no
 * data or an ApiError. The request is kept in WebService.task, so WebService.cancelRequest can
 * cancel it, and a cancelled request ends run() without a callback.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

class UnlikeTask implements Runnable {
	final WebService service;
	final ResultCallback callback;
	final Context context;
	final SharedPreferences preferences;
	final String productId;
	final String url;
	UnlikeTask(WebService service, SharedPreferences preferences, String productId, Context context, String url, ResultCallback callback) {
		this.service = service;
		this.preferences = preferences;
		this.productId = productId;
		this.context = context;
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		final HashMap<String, String> data = new HashMap<String, String>();
		data.put("r", "unlike");
		// A missing token is sent as an empty string.
		data.put("token", preferences.getString("u_token", ""));
		data.put("pId", productId);
		// Storing the request on the shared service lets cancelRequest reach it. It also replaces
		// whatever request was stored there before.
		service.task = new HttpRequestTask(context, url, data, callback);
		ApiResponse response;
		
		try {
            response = service.task.execute().get();
        } catch (CancellationException e) {
            return;
        } catch (Exception e) {
            try {
                callback.onFailure(url, new ApiError());
            } catch (Exception ex) {
                e.printStackTrace();
            }
            return;
        }
		
		// A response whose string form is exactly "canceled..." also counts as cancelled.
		if (response != null && response.toString().equals("canceled...")) {
			return;
		}
		
		try {  
            if (response != null && response.code == 0) {
                // Success carries no data, so onSuccess receives null. A null response is reported
                // as code -101.
                callback.onSuccess(url, null);
            } else {
                callback.onFailure(url, response != null ?
                        new ApiError(response.code, response.message) : new ApiError(-101, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
