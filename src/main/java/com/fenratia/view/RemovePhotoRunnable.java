/*
 * Runnable that starts WebService.removeAllMemberImages for ProfileActivity with an empty request
 * tag; the callback keeps this runnable to reach the activity.
 */
package com.fenratia.view;

import com.fenratia.api.WebService;

class RemovePhotoRunnable implements Runnable {

    final ProfileActivity activity;

    RemovePhotoRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts the photo removal; RemovePhotoCallback handles both outcomes.
        WebService.removeAllMemberImages(activity, new RemovePhotoCallback(this), "");
    }
}
