/*
 * Removes from the image list the first entry whose id matches the name, notifying the adapter of
 * that position. The wait dialog is hidden whether or not a match was found.
 */
package com.fenratia.view;

class RemoveImageTask implements Runnable {

    final PanelSetImages activity;
    final String imageName;

    RemoveImageTask(PanelSetImages activity, String imageName) {
        this.activity = activity;
        this.imageName = imageName;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.images.size(); i++) {
            if (activity.images.get(i).id.equals(imageName)) {
                activity.images.remove(i);
                activity.imageAdapter.notifyItemRemoved(i);
                activity.updateEmptyView();
                // Stopping at the first match keeps the index valid for notifyItemRemoved.
                break;
            }
        }
        activity.hideWaitDialog();
    }
}
