package com.fenratia.view;

import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class SellerSubmitCallback implements ResultCallback {

    final SubmitImageTask parent;

    SellerSubmitCallback(SubmitImageTask parent) {
        this.parent = parent;
    }

    /**
     * Once submission succeeds, the image is removed from the list through removeImage.
     */
    @Override
    public void onSuccess(String requestTag, Object response) {
        parent.activity.removeImage(parent.fileName);
    }

    @Override
    public void onFailure(String requestTag, ApiError error) {
        parent.activity.showUploadError(error);
    }
}
