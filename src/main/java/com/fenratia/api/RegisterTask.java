/*
 * Builds a "register" request that carries device and network details, the new account's details
 * and a twice-hashed password. It sends the request with HttpRequestTask and reports the parsed
 * JSON result or an ApiError to the callback. The url field, which WebService.registerAccount
 * fills with the log id, is the first argument of every callback. run() blocks on the request
 * inside the thread that WebService starts.
 */
package com.fenratia.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask implements Runnable {
    final String password;
    final String phone;
    final String username;
    final String name;
    final String stateId;
    final String cityId;
    final Boolean feed;
    final String url;
    final ResultCallback callback;
    final Context context;

    RegisterTask(Context context, String password, String phone, String username, String name, String stateId, String cityId, Boolean feed, String url, ResultCallback callback) {
        this.context = context;
        this.password = password;
        this.phone = phone;
        this.username = username;
        this.name = name;
        this.stateId = stateId;
        this.cityId = cityId;
        this.feed = feed;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        final ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // netType is "unknown" unless a network is connected or connecting. In that case Wi-Fi
        // gives "WIFI", mobile gives the system's subtype name, and other types stay "unknown".
        String netType = "unknown";
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getSubtypeName();
            }
        }

        // If the version lookup throws, the error is logged and "a0" is sent as the app value.
        int verCode = 0;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("WebService->Register", e.getMessage());
        }

        // The password is hashed with AppUtils.md5, and that output is hashed with AppUtils.md5
        // again; only this result is sent.
        String hashKey = AppUtils.md5(AppUtils.md5(password));

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("r", "login");
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("brand", Build.BRAND);
        data.put("device", Build.DEVICE);
        data.put("imei", tm.getDeviceId());
        data.put("sdk", "" + Build.VERSION.SDK_INT);
        data.put("app", "a" + verCode);
        data.put("connection", netType);
        data.put("network", AppUtils.networkType(tm.getNetworkType()));
        // This replaces the "login" value set above, because a HashMap keeps only the last value
        // for a key, so the request goes out with r set to "register".
        data.put("r", "register");
        data.put("phone", phone);
        // username holds what WebService.registerAccount received as email.
        data.put("email", username);
        data.put("password", hashKey);
        data.put("name", name);
        data.put("stateId", stateId);
        data.put("cityId", cityId);
        // feed is a boxed Boolean and must not be null. true sends "1" and false sends "0".
        data.put("feed", this.feed.booleanValue() ? "1" :"0");
        HttpRequestTask task = new HttpRequestTask(context, url, data, callback);
        ApiResponse response;
        try {
            // get() blocks the worker thread. Any exception while waiting becomes a default
            // ApiError.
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
            if (response != null) {
                if (response.code == 0) {
                    // On code 0 the result must parse as a JSON object. Both a parse failure and a
                    // null response are reported as code -111.
                    callback.onSuccess(url, new JSONObject(response.result));
                } else {
                    callback.onFailure(url, new ApiError(response.code, response.message));
                }
            } else {
                callback.onFailure(url, new ApiError(-111, null));
            }
        } catch (JSONException e) {
            try {
                callback.onFailure(url, new ApiError(-111, null));
            } catch (Exception ex) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Other exceptions, such as those thrown by the callback, are only printed.
            e.printStackTrace();
        }
    }
}
