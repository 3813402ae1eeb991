/*
 * Fetches one product's details and turns the JSON result into a Product through Product.fromJson
 * before calling back. The request is stored in the shared WebService.task field, so
 * WebService.cancelRequest can cancel it while run() is waiting; a cancellation then ends run()
 * without any callback.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.c.product.Product;
import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

import org.json.JSONException;
import org.json.JSONObject;

class ProductInfoTask implements Runnable {
	final WebService service;
	final ResultCallback callback;
	final Context context;
	final SharedPreferences preferences;
	final String productId;
	final String url;
	ProductInfoTask(WebService service, SharedPreferences preferences, Context context, String productId, String url, ResultCallback callback) {
		this.service = service;
		this.preferences = preferences;
		this.context = context;
		this.productId = productId;
		this.url = url;
		this.callback = callback;
	}

	
	
	@Override
	public void run() {
		final HashMap<String, String> data = new HashMap<String, String>();
		// The token is added only when it is non-empty, so a logged-out user sends no token field
		// at all.
		String token = preferences.getString("u_token", "");
		if (token.length() > 0) {
			data.put("token", token);
		}
		// aVerCode carries the app's version code from AppUtils as text.
		data.put("aVerCode", (AppUtils.getVersionCode(context) + ""));
		data.put("id", productId);
		
		// This constructor form takes a fixed endpoint address as its last argument. Storing the
		// task on service replaces any earlier one, so only the latest request can be cancelled.
		service.task = new HttpRequestTask(context, url, data, callback, "https://shop.example/app/api/v2/products/info.php");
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
		
		// A response whose string form is exactly "canceled..." is also treated as cancelled and
		// gets no callback.
		if (response != null && response.toString().equals("canceled...")) {
			return;
		}
		
		try {
            if (response == null || response.code == 0) {
                callback.onSuccess(url, Product.fromJson(new JSONObject(response != null ? response.result : null)));
            } else {
                callback.onFailure(url, new ApiError(response.code, response.message));
            }
        } catch (JSONException e) {
            try {
                callback.onFailure(url, new ApiError(-111, null));
            } catch (Exception ex) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
