/*
 * Receives the result of an unfollow request from the seller list, and both outcomes clear the
 * seller's pending flag. Success calls the optional string callback. Failure marks the seller
 * followed again and, unless the activity is finishing, redraws the list on the UI thread.
 */
package com.fenratia.view.adapters;

import com.fenratia.Application;
import com.fenratia.api.ResultCallback;
import com.fenratia.model.Profile;
import com.fenratia.response.ApiError;

class UnfollowCallback implements ResultCallback {

	final FollowClickListener clickListener;
	final Profile shop;

	UnfollowCallback(FollowClickListener clickListener, Profile shop) {
		this.clickListener = clickListener;
		this.shop = shop;
	}

	@Override
	public void onSuccess(String requestType, Object table) {
		shop.followRequestPending = false;

		if(((Application) clickListener.adapter.activity.getApplication()).state.stringCallback != null) {
			((Application) clickListener.adapter.activity.getApplication()).state.stringCallback.onStringReceived("-4");
		}
	}

	@Override
	public void onFailure(String requestType, ApiError error) {
		shop.followRequestPending = false;
		// Revert the optimistic state change
		((Application) clickListener.adapter.activity.getApplication()).notifyFollowChanged(clickListener.adapter.activity, shop, true);

		// A closing screen gets no redraw, but the state revert above still runs.
		if (!clickListener.adapter.activity.isFinishing()) {
			clickListener.adapter.activity.runOnUiThread(new UnfollowUpdateRunnable(this));
		}
	}
}
