/*
 * Receives the result of a follow request started from the seller list, and both outcomes clear
 * the seller's pending flag. On success it calls the app-wide string callback and profile screen,
 * each only if set. On failure it reverses the followed state that was set before the request,
 * then redraws the list on the UI thread.
 */
package com.fenratia.view.adapters;

import com.fenratia.Application;
import com.fenratia.api.ResultCallback;
import com.fenratia.model.Profile;
import com.fenratia.response.ApiError;

class FollowCallback implements ResultCallback {

	final FollowClickListener clickListener;
	final Profile shop;

	FollowCallback(FollowClickListener clickListener, Profile shop) {
		this.clickListener = clickListener;
		this.shop = shop;
	}

	@Override
	public void onSuccess(String requestType, Object table) {
		// Cleared before anything else so the next tap on this seller's button is accepted again.
		shop.followRequestPending = false;

		// Both app-wide hooks are optional, so each is null-checked before it is called.
		if(((Application) clickListener.adapter.activity.getApplication()).state.stringCallback != null) {
			((Application) clickListener.adapter.activity.getApplication()).state.stringCallback.onStringReceived("-4");
		}
		if(((Application) clickListener.adapter.activity.getApplication()).state.profileActivity != null)
			((Application) clickListener.adapter.activity.getApplication()).state.profileActivity.refreshUi();
	}

	@Override
	public void onFailure(String requestType, ApiError error) {
		shop.followRequestPending = false;
		// Revert the optimistic state change
        ((Application) clickListener.adapter.activity.getApplication()).notifyFollowChanged(clickListener.adapter.activity, shop, false);

		clickListener.adapter.activity.runOnUiThread(new FollowUpdateRunnable(this));
	}
}
