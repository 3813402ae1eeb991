/*
 * Uploads the picked profile photo under a new file name. On HTTP status 200 it registers the file
 * with the server through ServiceLauncher.setSellerPhoto, with ImageUploadCallback receiving the
 * reply.
 */
package com.fenratia.view;

import com.fenratia.R;
import com.fenratia.api.ServiceLauncher;

import java.util.UUID;

class ImageUploadTask implements Runnable {

    final PanelEditProfileActivity activity;

    ImageUploadTask(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Joins the user id, a random UUID and ".jpg", so each upload gets a fresh name such as
        // 42.<uuid>.jpg.
        String newFileName = activity.userId + "." + UUID.randomUUID().toString() + ".jpg";
        int status = activity.apiClient.upload(activity.photoUri.getPath(), newFileName,
                "http://shop.example/app/upload_seller_image.php");
        // The cancel callback is cleared as soon as the upload call returns.
        activity.setCancelCallback(null);
        if (status == 200) {
            ServiceLauncher.setSellerPhoto(activity, new ImageUploadCallback(this, newFileName), "", newFileName);
        } else {
            // A status of 0 shows nothing; any other status except 200 shows the upload-failed
            // message.
            if (status != 0) {
                activity.showMessage(R.string.error_uploading_failed);
            }
        }
        // Runs on every path, including after the registration call is started.
        activity.hideWaitDialog();
    }

}
