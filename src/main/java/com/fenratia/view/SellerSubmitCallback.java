package com.fenratia.view;

import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class SellerSubmitCallback implements ResultCallback {

    final SubmitImageTask parent;

    SellerSubmitCallback(SubmitImageTask parent) {
        this.parent = parent;
    }

    /**
     * Once submission succeeds, the same file name continues to uploadImage.
     */
    @Override
    public void onSuccess(String requestTag, Object response) {
        parent.activity.uploadImage(parent.fileName);
    }

    @Override
    public void onFailure(String requestTag, ApiError error) {
        parent.activity.showUploadError(error);
    }
}
