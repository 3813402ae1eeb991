/*
 * Signs out locally by removing the stored token, id and name from the app's private preferences,
 * then finishes the products activity, which it reaches through the callback chain.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.SharedPreferences;

class ClearSessionTask implements Runnable {

    final PanelLogoutCallback parent;

    ClearSessionTask(PanelLogoutCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = parent.parent.activity.getSharedPreferences(parent.parent.activity.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.remove("token");
        editor.remove("id");
        editor.remove("name");
        // apply writes to disk in the background, so finish runs without waiting for the write.
        editor.apply();
        parent.parent.activity.finish();
    }
}
