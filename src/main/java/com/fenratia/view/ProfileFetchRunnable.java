package com.fenratia.view;

import com.fenratia.api.WebService;

class ProfileFetchRunnable implements Runnable {

    final ProfileActivity activity;

    ProfileFetchRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts the profile request; ProfileFetchCallback handles both outcomes.
        WebService.removeAllMemberImages(activity, new ProfileFetchCallback(this), "");
    }
}
