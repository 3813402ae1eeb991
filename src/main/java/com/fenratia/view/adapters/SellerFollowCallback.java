/*
 * Handles the server's answer to a follow request sent by SellerFollowClickListener, reaching the
 * adapter, its seller and its activity through that listener. Success tells the string listener
 * and refreshes the profile screen, each only when set; failure puts the seller back to not
 * followed through notifyFollowChanged and reloads the list on the UI thread.
 */
package com.fenratia.view.adapters;

import com.fenratia.Application;
import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

/**
 * Result handler for a request made from a SellerFollowClickListener. Both outcomes clear
 * seller.followRequestPending first.
 */
class SellerFollowCallback implements ResultCallback {
    /**
     * The listener that sent the request; its adapter field gives the seller and activity that
     * both outcomes work on.
     */
    final SellerFollowClickListener owner;

    SellerFollowCallback(SellerFollowClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(String tag, Object result) {
        // Cleared before anything else, so a later step that throws cannot leave the seller marked
        // as loading.
        owner.adapter.seller.followRequestPending = false;
        // "-4" goes to the state listener only when one is registered. With no listener, success
        // only clears the flag.
        if (((Application) owner.adapter.activity.getApplication()).state.stringCallback != null) ((Application) owner.adapter.activity.getApplication()).state.stringCallback.onStringReceived("-4");
        // The profile screen refreshes only on follow, not on unfollow.
        if (((Application) owner.adapter.activity.getApplication()).state.profileActivity != null)
            ((Application) owner.adapter.activity.getApplication()).state.profileActivity.refreshUi();
    }


    /**
     * Undoes the early change: the listener passed true to notifyFollowChanged before sending, and
     * false here reverses it.
     */
    @Override
    public void onFailure(String tag, ApiError t) {
        // Same reset as onSuccess, so the flag never stays set after a failure.
        owner.adapter.seller.followRequestPending = false;
        ((Application) owner.adapter.activity.getApplication()).notifyFollowChanged(owner.adapter.activity, owner.adapter.seller, false);
        // Hands notifyDataSetChanged() to the UI thread, whichever thread delivers the failure.
        owner.adapter.activity.runOnUiThread(new UiReloadRunnable(this));
    }
}
