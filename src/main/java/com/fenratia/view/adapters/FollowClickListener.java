/*
 * Handles taps on a seller's follow button in the following list. It reads the row from the
 * button's tag and sends a user with no stored token to login. Otherwise it flips the followed
 * state at once and sends the matching follow or unfollow request, whose callback undoes the flip
 * on failure.
 */
package com.fenratia.view.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.model.Profile;
import com.fenratia.state.AppUtils;
import com.fenratia.api.WebService;

class FollowClickListener implements View.OnClickListener {

	final SellerFollowingAdapter adapter;

	FollowClickListener(SellerFollowingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// bindHolder sets this tag to the bound position, so it is an Integer index into
		// adapter.sellers.
		int position = (Integer) view.getTag();

		Profile profile = adapter.sellers.get(position);

		SharedPreferences preferences = adapter.activity.getSharedPreferences(adapter.activity.getPackageName(), Context.MODE_PRIVATE);
		String uToken = preferences.getString("u_token", "");

		// When no token is stored, getString returns the empty default, and login opens instead of
		// a request.
		if (uToken.length() == 0) {
            AppUtils.openLogin(adapter.activity);
		} else {
			String gToken = "";
			// Ignore taps while a request for this seller is still pending
			if (!profile.followRequestPending) {
				profile.followRequestPending = true;

                // The current state picks the request: a followed seller is unfollowed and any
                // other is followed, each paired with the callback that reverts that exact change.
                if (profile.getFollowed()) {
                    ((Application) adapter.activity.getApplication()).notifyFollowChanged(adapter.activity, profile, false);
                    new WebService().unfollowSeller(adapter.activity, new UnfollowCallback(this, profile), gToken, profile.id);
                } else {
					((Application) adapter.activity.getApplication()).notifyFollowChanged(adapter.activity, profile, true);
                    new WebService().followSeller(adapter.activity, new FollowCallback(this, profile), gToken, profile.id);
				}

				// Redraws at once so the flipped button shows before the request returns.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
