/*
 * Once a token string arrives, requests user info for the edit profile screen with the tag "info".
 */
package com.fenratia.view;

import com.fenratia.api.WebService;
import com.fenratia.state.StringCallback;

class ShowInfoCallback implements StringCallback {
    final EditProfileActivity activity;

    ShowInfoCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String token) {
        WebService.fetchUserInfo(activity, activity, "info");
    }
}
