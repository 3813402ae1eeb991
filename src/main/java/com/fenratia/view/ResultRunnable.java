/*
 * Stores a callback, a request key and a result so that run delivers them unchanged to onSuccess.
 * It never calls onFailure, and its fields are final, so each instance delivers exactly one
 * result.
 */
package com.fenratia.view;

import com.fenratia.api.ResultCallback;

/**
 * Hands a request's result to its callback on the UI thread, where the lists that adapters show
 * may change.
 */
public class ResultRunnable implements Runnable {

    final ResultCallback callback;
    final String requestKey;
    final Object result;

    public ResultRunnable(ResultCallback callback, String requestKey, Object result) {
        this.callback = callback;
        this.requestKey = requestKey;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(requestKey, result);
    }
}
