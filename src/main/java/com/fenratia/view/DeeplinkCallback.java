/*
 * Once a token string arrives, requests the seller named by the deeplink username extra of the
 * screen's launch intent.
 */
package com.fenratia.view;

import com.fenratia.api.WebService;
import com.fenratia.state.StringCallback;

class DeeplinkCallback implements StringCallback {
    final SellerActivity activity;

    DeeplinkCallback(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String token) {
        // for deeplink
        activity.showWaitDialog();

        // The wait dialog is shown before the request starts, so it stays visible for the whole
        // call.
        WebService service = new WebService();

        service.listUsers(activity, activity, token, null, 1, null, activity.getIntent().getStringExtra("deeplink_seller_username"), false);
    }
}
