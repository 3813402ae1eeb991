/*
 * Submits profile changes for the signed-in member and reports success or an ApiError through the
 * callback. run() sends the token plus only those optional fields that are non-null and non-empty,
 * then waits for the HttpRequestTask result. Cancellation, either thrown or signalled by a
 * "canceled..." response, ends the run silently. Code 0 gives onSuccess with null, other codes
 * give their code and message, and a null response gives -101.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

final class EditMemberTask implements Runnable {

    final SharedPreferences preferences;
    final String password;
    final String oldPassword;
    final String name;
    final String stateId;
    final String cityId;
    final String feed;

    final Context context;
    final String requestTag;

    final ResultCallback callback;


    EditMemberTask(SharedPreferences preferences,
                   String password, String oldPassword, String name, String stateId, String cityId,
                   String feed,
                   Context context, String requestTag, ResultCallback callback) {
        this.preferences = preferences;
        this.password = password;
        this.oldPassword = oldPassword;
        this.name = name;
        this.stateId = stateId;
        this.cityId = cityId;
        this.feed = feed;

        this.context = context;
        this.requestTag = requestTag;

        this.callback = callback;
    }


    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();

        getParams.put("r", "editMember");
        getParams.put("token", preferences.getString("u_token", ""));
        // Null and empty strings are both treated as not given. For example, with only password
        // and oldPassword set, the request carries r, token, password and oldPassword and nothing
        // for name, state, city or feed.
        if (password != null && password.length() != 0) {
            getParams.put("password", password);
        }
        if (oldPassword != null && oldPassword.length() != 0) {
            getParams.put("oldPassword", oldPassword);
        }
        if (name != null && name.length() != 0) {
            getParams.put("name", name);
        }
        if (stateId != null && stateId.length() != 0) {
            getParams.put("stateId", stateId);
        }
        if (cityId != null && cityId.length() != 0) {
            getParams.put("cityId", cityId);
        }
        if (feed != null && feed.length() != 0) {
            getParams.put("feed", feed);
        }

        HttpRequestTask reqTask = new HttpRequestTask(
                context, requestTag, getParams, callback);

        ApiResponse apiResponse;
        try {
            apiResponse = reqTask.execute().get();
        } catch (CancellationException cE) {
            return;
        } catch (Exception e) {
            try {
                callback.onFailure(requestTag, new ApiError());
            } catch (Exception ex) {
                e.printStackTrace();
                return;
            }
            return;
        }

        if (apiResponse != null && apiResponse.toString().equals("canceled...")) return;

        try {
            // The null check comes first, so a null response falls to the -101 failure instead of
            // throwing.
            if (apiResponse != null && apiResponse.code == 0) {
                callback.onSuccess(requestTag, null);
            } else {
                callback.onFailure(requestTag, (apiResponse != null) ?
                        new ApiError(apiResponse.code, apiResponse.message) :
                        new ApiError(-101, null));
            }
        } catch (Exception e) {
            // A callback that throws has its exception printed only.
            e.printStackTrace();
        }
    }
}
