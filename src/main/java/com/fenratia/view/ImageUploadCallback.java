/*
 * Receives the reply to the seller photo registration that ImageUploadTask starts after a file
 * upload. On success, and only while the activity is still open, it reads the new photo id from
 * the JSON reply and makes that photo the only profile image. It then redraws the profile image
 * and hides the wait dialog. Failures go to the activity's showError.
 */
package com.fenratia.view;

import com.fenratia.R;
import com.fenratia.model.Photo;
import com.fenratia.response.ApiError;
import com.fenratia.api.ResultCallback;

import org.json.JSONObject;

class ImageUploadCallback implements ResultCallback {

    final ImageUploadTask task;
    final String fileName;

    ImageUploadCallback(ImageUploadTask task, String fileName) {
        this.task = task;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // All screen work is skipped once the activity is finishing, so nothing touches a closing
        // screen.
        if (!task.activity.isFinishing()) {
            try {
                JSONObject result = new JSONObject(object.toString());
                String photoId = result.getString("id");
                //Add new photo
                task.activity.profileData.images.clear();
                task.activity.profileData.images.add(new Photo(photoId, fileName));
                task.activity.refreshProfileImage();
            } catch (Exception e) {
                e.printStackTrace();
                task.activity.showMessageText(task.activity.getString(R.string.error_unknown));
            }
            task.activity.hideWaitDialog();
        }
    }

    @Override
    public void onFailure(String tag, ApiError error) {
        task.activity.showError(error);
    }

}
