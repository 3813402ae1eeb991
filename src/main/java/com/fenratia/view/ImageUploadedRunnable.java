/*
 * Captures an upload response and file name when constructed, so both reach
 * PanelSetImages.onImageUploaded unchanged when the runnable later runs.
 */
package com.fenratia.view;

class ImageUploadedRunnable implements Runnable {

    final PanelSetImages activity;
    final Object response;
    final String fileName;

    ImageUploadedRunnable(PanelSetImages activity, Object response, String fileName) {
        this.activity = activity;
        this.response = response;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // The upload result reaches the list on the UI thread.
        activity.onImageUploaded(response, fileName);
    }
}
