/*
 * Receives the outcome of a push channel subscription save and logs it under the com.parse.push
 * tag: a debug line when the exception is null, and otherwise an error that includes the
 * exception.
 */
package com.fenratia;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Result of the push subscription that Application starts; it is only logged.
 */
class PushSubscribeCallback implements SaveCallback {
    @Override
    public void done(ParseException e) {
        if (e == null) {
            Log.d("com.parse.push", "subscribed to the broadcast channel");
        } else {
            Log.e("com.parse.push", "failed to subscribe for push", e);
        }
    }
}
