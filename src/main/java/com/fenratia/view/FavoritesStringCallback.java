/*
 * Runs after a favorites call returns a string: it ignores the string and reloads member info.
 */
package com.fenratia.view;

import com.fenratia.api.WebService;
import com.fenratia.state.StringCallback;

class FavoritesStringCallback implements StringCallback {

    final ProfileActivity activity;

    FavoritesStringCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String result) {
        // The activity is both the context and the result callback, and "info" is the request tag.
        WebService.fetchMemberInfo(activity, activity, "info");
    }
}
