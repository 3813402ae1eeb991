/*
 * Handles the server's reply after an uploaded photo file is registered as the member's photo. On
 * success it reads the new photo id and makes the new photo the user's only image. It then redraws
 * the profile.
 */
package com.fenratia.view;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.model.Photo;
import com.fenratia.response.ApiError;

import org.json.JSONObject;

class PhotoUploadResultCallback implements ResultCallback {

    final String fileName;
    final PhotoUploadRunnable uploader;

    PhotoUploadResultCallback(PhotoUploadRunnable uploader, String name) {
        this.uploader = uploader;
        this.fileName = name;
    }

    @Override
    public void onSuccess(String originTag, Object data) {
        try {
            // data must be JSON text with an "id" field; a parse error or a missing key goes to
            // the catch and shows the unknown-error message instead.
            String id = new JSONObject(data.toString()).getString("id");
            // The list is cleared first, so the profile holds only the new photo and
            // ProfileUiRunnable shows it as image 0.
            uploader.activity.user.images.clear();
            uploader.activity.user.images.add(new Photo(id, fileName));
            uploader.activity.showProfile();

        } catch (Exception e) {
            e.printStackTrace();
            uploader.activity.showMessageText(uploader.activity.getString(R.string.error_unknown));
        }

        // The wait dialog is hidden both after success and after a parse failure.
        uploader.activity.hideWaitDialog();
    }

    @Override
    public void onFailure(String originTag, ApiError error) {
        // Failures go to the activity's shared error handling and do not hide the wait dialog
        // here.
        uploader.activity.handleError(error);
    }
}
