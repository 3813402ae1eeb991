/*
 * Uploads the chosen profile photo under a unique file name. On HTTP 200 it registers that name
 * with the server, and PhotoUploadResultCallback finishes the update. It depends on the activity's
 * userId, photoUri and profileApi being set beforehand.
 */
package com.fenratia.view;

import com.fenratia.R;
import com.fenratia.api.WebService;

import java.util.UUID;

class PhotoUploadRunnable implements Runnable {

    final ProfileActivity activity;

    PhotoUploadRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With userId "42" the name is "42.<uuid>.jpg"; the random part makes every upload name
        // distinct.
        final String fileName = activity.userId + "." + UUID.randomUUID().toString() + ".jpg";

        // The call returns a status code, which the branches below act on.
        int code = activity.profileApi.upload(activity.photoUri.getPath(), fileName,
                "http://shop.example/app/upload_member_image.php");

        // Once the upload has returned there is nothing left to cancel, so the cancel action is
        // removed.
        activity.setCancelCallback(null);

        // A 200 goes on to register the file; 0 shows no message; any other code shows the
        // upload-failed message.
        if(code == 200) {
            WebService.setMemberPhoto(activity, new PhotoUploadResultCallback(this, fileName), "", fileName);
        } else if(code != 0) {
            activity.showMessage(R.string.error_uploading_failed);
        }

        // The wait dialog is hidden whatever the code was, even while the register call is still
        // pending.
        activity.hideWaitDialog();
    }
}
