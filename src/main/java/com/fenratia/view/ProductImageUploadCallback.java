/*
 * Handles the reply after a product photo is registered with the server. Success posts
 * ImageUploadedRunnable to the UI thread with the reply and the file name; failure goes to
 * showUploadError.
 */
package com.fenratia.view;

import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class ProductImageUploadCallback implements ResultCallback {

    final UploadImageTask parent;
    final String imagePath;

    ProductImageUploadCallback(UploadImageTask parent, String imagePath) {
        this.parent = parent;
        this.imagePath = imagePath;
    }

    @Override
    public void onSuccess(String requestTag, Object response) {
        parent.activity.runOnUiThread(new ImageUploadedRunnable(parent.activity, response, imagePath));
    }

    @Override
    public void onFailure(String requestTag, ApiError error) {
        parent.activity.showUploadError(error);
    }
}
