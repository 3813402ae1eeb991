/*
 * Toggles the like on the header product when it is tapped. A user with no stored token is sent to
 * login. Otherwise, unless a like request is already pending, the new state is applied, the like
 * or unlike request is sent with a callback that can revert it, and the adapter is told to rebind
 * so the button shows the new state.
 */
package com.fenratia.view.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.api.WebService;
import com.fenratia.state.AppUtils;

class LikeClickListener implements View.OnClickListener {

    final ProductInfoAdapter adapter;

    LikeClickListener(ProductInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A missing token reads as empty.
        SharedPreferences localPrefs = adapter.activity.getSharedPreferences(adapter.activity.getPackageName(), Context.MODE_PRIVATE);
        String userToken = localPrefs.getString("u_token", "");

        if (userToken.length() == 0) AppUtils.openLogin(adapter.activity);
        else if (!adapter.product.likeRequestPending) {
            // likeRequestPending blocks further taps until a callback clears it. Both flags keep
            // later binds from repainting the like button unless rebindPending is set.
            adapter.product.likeRequestPending = true;
            adapter.likeInProgress = true;

            // The new like state is applied before the request. Each failure callback calls
            // notifyLikeChanged with the opposite flag to undo it.
            if (adapter.product.getLiked()) {
                ((Application) (adapter.activity.getApplication())).notifyLikeChanged(adapter.activity, adapter.product, false);
                new WebService().unlikeProduct(adapter.activity, new UnlikeRequestCallback(this), "", adapter.product.id);

            } else {
                ((Application) adapter.activity.getApplication()).notifyLikeChanged(adapter.activity, adapter.product, true);
                new WebService().likeProduct(adapter.activity, new LikeRequestCallback(this), "", adapter.product.id);
            }

            // rebindPending lets the very next header bind repaint the like button despite the
            // flags just set, so the new state shows at once; that bind clears it again.
            adapter.rebindPending = true;
            adapter.notifyDataSetChanged();
        }
    }
}
