package com.fenratia.view;

class ImageUploadedRunnable implements Runnable {

    final PanelSetImages activity;
    final Object response;
    final String imagePath;

    ImageUploadedRunnable(PanelSetImages activity, Object response, String imagePath) {
        this.activity = activity;
        this.response = response;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // The upload result reaches the list on the UI thread.
        activity.onImageUploaded(response, imagePath);
    }
}
