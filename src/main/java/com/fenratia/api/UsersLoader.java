/*
 * Fetches a page of user profiles from the server and delivers them to a ResultCallback as a list
 * parsed by Profile.listFromJson. run() assembles a "users" request in which only the app version
 * code is always sent and every other filter is added only when set. It publishes the
 * HttpRequestTask on service.task and blocks for the response. Cancellation ends the run without
 * any callback.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.model.Profile;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;
import com.fenratia.state.InputValidator;

/*
 * Loads a list of users from the server.
 */
class UsersLoader implements Runnable {

    final WebService service;
    final Context context;
    final String after;
    final int limit;
    final String keyword;
    final String username;
    final SharedPreferences prefs;
    final boolean followings;
    final ResultCallback listener;
    final String requestTag;

    UsersLoader(WebService service, Context context, String after, int limit, String keyword, String username, SharedPreferences prefs, boolean followings, String requestTag, ResultCallback listener) {
        this.service = service;
        this.context = context;
        this.after = after;
        this.limit = limit;
        this.keyword = keyword;
        this.username = username;
        this.prefs = prefs;
        this.followings = followings;

        this.requestTag = requestTag;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpRequestTask t;
        Map<String, String> map;
        ApiResponse r;

        map = new HashMap<>();
        map.put("r", "users");
        // The version code is turned into its decimal string by concatenating it with an empty
        // string.
        map.put("aVerCode", "" + AppUtils.getVersionCode(context));
        // after is sent under "b" as given, even when empty; only null leaves it out.
        if (after != null) {
            map.put("b", after);
        }
        // A zero or negative limit omits "l", so the request carries no page size.
        if (limit > 0) {
            map.put("l", "" + limit);
        }
        if (InputValidator.isNotEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (InputValidator.isNotEmpty(username)) {
            map.put("username", username);
        }

        String token = prefs.getString("u_token", "");
        // A missing or empty token leaves the parameter out, so the request goes without a token.
        if (token.length() > 0) {
            map.put("token", token);
        }

        // The flag is sent as "1" only when true; false omits it rather than sending "0".
        if (followings) {
            map.put("followings", "1");
        }

        t = new HttpRequestTask(context, requestTag, map, listener);
        service.task = t;
        try {
            r = t.execute().get();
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
                // The result is parsed regardless of the response code. A JSONException during
                // parsing is reported as onFailure with code -111, while any other exception,
                // including one from the listener, is only printed.
                listener.onSuccess(requestTag, Profile.listFromJson(new JSONArray(r != null ? r.result : null)));
            } catch (JSONException e) {
                try {
                    listener.onFailure(requestTag, new ApiError(-111, null));
                } catch (Exception ie) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
