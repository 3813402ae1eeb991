/*
 * Handles the result of the request sent when a product is liked. On failure it clears both like
 * flags, reverts the product to not liked and posts a full rebind to the UI thread.
 */
package com.fenratia.view.adapters;

import com.fenratia.Application;
import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

/**
 * The callback for the likeProduct request sent on a like.
 */
class LikeRequestCallback implements ResultCallback {
    final LikeClickListener listener;

    LikeRequestCallback(LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String title,Object results) {
        // Success clears only likeRequestPending. likeInProgress is left set.
        listener.adapter.product.likeRequestPending = false;
    }

    @Override
    public void onFailure(String title,ApiError error) {
        listener.adapter.likeInProgress = false;
        listener.adapter.product.likeRequestPending = false;

        Application application = (Application) listener.adapter.activity.getApplication();
        application.notifyLikeChanged(listener.adapter.activity, listener.adapter.product, false);

        // The rebind goes through runOnUiThread because RecyclerView adapters must be notified on
        // the main thread.
        listener.adapter.activity.runOnUiThread(new LikeRefreshRunnable(this));
    }
}
