/*
 * Uploads the photo at the camera URI. When the upload returns 200, it registers the file with the
 * server, and the callback for the image type handles the reply. File names are built according to
 * the image type and end in a random UUID, so repeated uploads get different names.
 */
package com.fenratia.view;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ServiceLauncher;

import java.util.UUID;

class UploadImageTask implements Runnable {

    final PanelSetImages activity;

    UploadImageTask(PanelSetImages activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String fileName;
        int result;
        switch (activity.imageType) {
            case PRODUCT:
                // The name joins the user id, the product id and a UUID with dots. For example,
                // user 7 and product 42 give 7.42.<uuid>.jpg.
                fileName = activity.userId + "." + ((Application) activity.getApplication()).state.product.id + "." + UUID.randomUUID().toString() + ".jpg";
                result = activity.imageUploader.upload(activity.cameraUri.getPath(), fileName, "http://store.example/app/upload_image_product.php");
                if (result == 200) {
                    ServiceLauncher.addShoePhoto(activity, new ProductImageUploadCallback(this, fileName), "", ((Application) activity.getApplication()).state.product.id, fileName);
                }
                else {
                    // A result of 0 only hides the wait dialog. Any other result that is not 200
                    // also shows error_uploading_failed.
                    if (result != 0) {
                        activity.showMessage(R.string.error_uploading_failed);
                    }
                    activity.hideWaitDialog();
                }
                break;
            case SELLER_COVER:
                // The cover name uses the profile id and has no product id. For example, profile 9
                // gives 9.<uuid>.jpg.
                fileName = ((Application) activity.getApplication()).state.profile.id + "." + UUID.randomUUID().toString() + ".jpg";
                result = activity.imageUploader.upload(activity.cameraUri.getPath(), fileName, "http://store.example/app/upload_seller_cover.php");
                // The cancel callback is cleared after the upload call returns, whatever the
                // result, and only for covers.
                activity.setCancelCallback(null);
                if (result == 200) {
                    ServiceLauncher.addCoverPhoto(activity, new SellerCoverUploadCallback(this, fileName), "", fileName);
                }
                else {
                    if (result != 0) {
                        activity.showMessage(R.string.error_uploading_failed);
                    }
                    activity.hideWaitDialog();
                }
                break;
        }
    }
}
