/*
 * Handles the server's answer to an unfollow request sent by SellerFollowClickListener. Success
 * clears the pending flag and sends "-4" to a registered string listener; failure clears it, marks
 * the seller followed again through notifyFollowChanged and reloads the list on the UI thread
 * unless the activity is finishing.
 */
package com.fenratia.view.adapters;

import com.fenratia.Application;
import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

/**
 * Result handler for the request sent when the seller was followed.
 */
class SellerUnfollowCallback implements ResultCallback {
    /**
     * The sending listener; its adapter gives the seller and activity.
     */
    final SellerFollowClickListener parent;

    SellerUnfollowCallback(SellerFollowClickListener likeClickListener) {
        this.parent = likeClickListener;
    }

    /**
     * Unlike a follow success, this does not refresh the profile screen.
     */
    @Override
    public void onSuccess(String jsonData, Object tag) {
        // Clears the in-flight flag so the button accepts taps again.
        this.parent.adapter.seller.followRequestPending = false;
        if (((Application) this.parent.adapter.activity.getApplication()).state.stringCallback != null) {
            ((Application) this.parent.adapter.activity.getApplication()).state.stringCallback.onStringReceived("-4");
        }
    }

    @Override
    public void onFailure(String jsonData, ApiError errorInfo) {
        // Clears the flag and passes true back to notifyFollowChanged. This undoes the false sent
        // before the request in SellerFollowClickListener.
        this.parent.adapter.seller.followRequestPending = false;
        ((Application) this.parent.adapter.activity.getApplication()).notifyFollowChanged(this.parent.adapter.activity, this.parent.adapter.seller, true);

        // Skips the UI reload when the activity is already finishing.
        if (!this.parent.adapter.activity.isFinishing()) {
            this.parent.adapter.activity.runOnUiThread(new ReloadRunnable(this));
        }
    }
}
