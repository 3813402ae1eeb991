package com.fenratia.view;

import com.fenratia.api.ServiceLauncher;

class SubmitImageTask implements Runnable {

    final PanelSetImages activity;
    final String fileName;

    SubmitImageTask(PanelSetImages activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Product and seller cover use different server calls. Both remove the image from the list on
        // success.
        switch (activity.imageType) {
            case PRODUCT:
                ServiceLauncher.removeShoePhoto(activity, new ProductSubmitCallback(this), "", fileName);
                break;
            case SELLER_COVER:
                ServiceLauncher.removeCoverPhoto(activity, new SellerSubmitCallback(this), "", fileName);
                break;
        }
    }
}
