/*
 * Runnable that calls ServiceLauncher.removeAllSellerPhotos with an empty request tag; the
 * DeleteProfilePhotoCallback it builds keeps this task to reach the activity.
 */
package com.fenratia.view;

import com.fenratia.api.ServiceLauncher;

/**
 * Asks the server to remove all seller photos.
 */
class DeleteProfilePhotoTask implements Runnable {

    final PanelEditProfileActivity activity;

    DeleteProfilePhotoTask(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServiceLauncher.removeAllSellerPhotos(activity, new DeleteProfilePhotoCallback(this), "");
    }

}
