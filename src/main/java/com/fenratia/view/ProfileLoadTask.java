package com.fenratia.view;

import com.fenratia.api.ServiceLauncher;

/**
 * Asks the server to remove all seller photos.
 */
class ProfileLoadTask implements Runnable {

    final PanelEditProfileActivity activity;

    ProfileLoadTask(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServiceLauncher.removeAllSellerPhotos(activity, new ProfileLoadCallback(this), "");
    }

}
