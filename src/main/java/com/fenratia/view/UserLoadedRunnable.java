/*
 * Takes the loaded member, caches its id, label and picture name in private preferences, and then
 * shows the profile.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fenratia.model.Category;

class UserLoadedRunnable implements Runnable {

    final ProfileActivity activity;
    final Object response;

    UserLoadedRunnable(ProfileActivity activity, Object response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // The response must be a Category; any other type throws ClassCastException here.
        activity.user = (Category) response;

        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString("u_id", activity.user.id);
        editor.putString("u_label", activity.user.label);
        // Only the first image's name is kept. With no images the key is removed, so an old
        // picture name does not remain.
        if(activity.user.images.size() > 0)
            editor.putString("u_pic", activity.user.images.get(0).name);
        else
            editor.remove("u_pic");
        // apply() writes the preferences in the background, without blocking the UI thread.
        editor.apply();

        // userId is what PhotoUploadRunnable uses as the upload file name
        // prefix.
        activity.userId = activity.user.id;
        activity.showProfile();
        // The progress bar is hidden only after the profile has been shown.
        activity.progressBar.setVisibility(View.GONE);
    }
}
