/*
 * Handles the result of the request sent when a product is unliked. On failure it clears both like
 * flags, marks the product liked again and, unless the activity is finishing, posts a full rebind
 * to the UI thread.
 */
package com.fenratia.view.adapters;

import com.fenratia.Application;
import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class UnlikeRequestCallback implements ResultCallback {
    final LikeClickListener listener;

    UnlikeRequestCallback(LikeClickListener listener) {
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
        application.notifyLikeChanged(listener.adapter.activity, listener.adapter.product, true);

        // When the activity is finishing, the flags and the like state are still restored, but no
        // rebind is posted.
        if (!listener.adapter.activity.isFinishing())
            listener.adapter.activity.runOnUiThread(new UnlikeRefreshRunnable(this));
    }
}
