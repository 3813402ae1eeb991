/*
 * Runs a login request on the calling thread and reports the outcome to a ResultCallback under the
 * given request tag. run gathers device and connection details, builds a parameter map with the
 * username and a hashed password, and waits for HttpRequestTask to finish. A response with code 0
 * is passed on as a JSONObject; any other code, a null response or result text that fails to parse
 * becomes an ApiError for onFailure. Each callback call is wrapped, so an exception thrown by the
 * listener is printed instead of leaving run.
 */
package com.fenratia.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;

final class PanelLoginTask implements Runnable {

    final Context context;
    final ResultCallback listener;
    final String requestTag;
    final String rawPassword;
    final String username;

    PanelLoginTask(String rawPassword, Context context, String username, String requestTag, ResultCallback listener) {
        this.rawPassword = rawPassword;
        this.context = context;
        this.username = username;
        this.requestTag = requestTag;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpRequestTask t;
        Map<String, String> map;
        ApiResponse r;
        // The raw password is digested with AppUtils.md5 and that digest is digested again; only
        // this second value is sent.
        String password = AppUtils.md5(AppUtils.md5(rawPassword));

        // Device and connection details are sent along with the login request
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays "unknown" when there is no active network, when it is not connected or connecting,
        // or when its type is neither Wi-Fi nor mobile; for mobile the subtype name is sent.
        String connection = "unknown";
        if (ni != null && ni.isConnectedOrConnecting()) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                connection = "WIFI";
            else if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                connection = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getSubtypeName();
        }

        // Stays 0 if the package lookup fails, so the app field becomes "a0"; version 12 gives
        // "a12".
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("WebServicePanel->Login", e.getMessage());
        }

        map = new HashMap<>();
        // The "r" entry names the action, here "login"; the logout task sends "logout" under the
        // same key.
        map.put("r", "login");
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("brand", Build.BRAND);
        map.put("device", Build.DEVICE);
        map.put("imei", tm.getDeviceId());
        map.put("sdk", "" + Build.VERSION.SDK_INT);
        map.put("app", "a" + versionCode);
        map.put("connection", connection);
        map.put("network", AppUtils.networkType(tm.getNetworkType()));

        map.put("username", username);
        map.put("password", password);

        t = new HttpRequestTask(context, requestTag, map, listener, true);
        try {
            // Waits for the task's result. Any exception while waiting becomes a default ApiError,
            // and run returns before the response is read.
            r = t.execute().get();
        } catch (Exception e) {
            try {
                listener.onFailure(requestTag, new ApiError());
            } catch (Exception ie) {
                e.printStackTrace();
            }
            return;
        }

        if (r != null) {
            try {
                // Code 0 counts as success. The result text must parse as a JSON object, or the
                // JSONException branch reports code -111 instead.
                if (r.code == 0) {
                    listener.onSuccess(requestTag, new JSONObject(r.result));
                } else {
                    listener.onFailure(requestTag, new ApiError(r.code, r.message));
                }
            } catch (JSONException e) {
                try {
                    listener.onFailure(requestTag, new ApiError(-111, null));
                } catch (Exception ie) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                listener.onFailure(requestTag, new ApiError(-111, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
