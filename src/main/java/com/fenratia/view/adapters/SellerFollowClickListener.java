/*
 * Handles a tap on a seller's follow button. With no stored token it opens login; otherwise it
 * reports the opposite follow state through notifyFollowChanged, sends a follow or unfollow
 * request whose callback clears the pending flag and reverses the change on failure, and rebinds
 * the list. While followRequestPending is set, taps do nothing.
 */
package com.fenratia.view.adapters;

import android.content.Context;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.api.WebService;
import com.fenratia.state.AppUtils;

class SellerFollowClickListener implements View.OnClickListener {
    final SellerInfoAdapter adapter;

    SellerFollowClickListener(SellerInfoAdapter sellerInfoAdapter) {
        this.adapter = sellerInfoAdapter;
    }

    @Override
    public void onClick(View v) {
        // An empty stored token means the user is not logged in, so the login screen opens instead
        // of any request.
        if (this.adapter.activity.getSharedPreferences(this.adapter.activity.getPackageName(), Context.MODE_PRIVATE).getString("u_token", "").length() == 0) {
            AppUtils.openLogin(this.adapter.activity);
        } else if (!this.adapter.seller.followRequestPending) {
            // Set before the request so a second tap while it is in flight is ignored; only
            // SellerFollowCallback and SellerUnfollowCallback clear it.
            this.adapter.seller.followRequestPending = true;

            // The shared state is changed before the request, and notifyDataSetChanged() then rebinds right away
            // without waiting for the server.
            if (this.adapter.seller.getFollowed()) {
                ((Application) this.adapter.activity.getApplication()).notifyFollowChanged(this.adapter.activity, this.adapter.seller, false);
                // The callback matches the request: unfollowing gets SellerUnfollowCallback, which
                // reports true again on failure.
                new WebService().unfollowSeller(this.adapter.activity, new SellerUnfollowCallback(this), "", this.adapter.seller.id);
            } else {
                ((Application) this.adapter.activity.getApplication()).notifyFollowChanged(this.adapter.activity, this.adapter.seller, true);
                new WebService().followSeller(this.adapter.activity, new SellerFollowCallback(this), "", this.adapter.seller.id);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
