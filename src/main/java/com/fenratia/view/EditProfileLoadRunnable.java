package com.fenratia.view;

class EditProfileLoadRunnable implements Runnable {
    final EditProfileActivity activity;

    EditProfileLoadRunnable(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only delegates; all loading logic is in loadProfile.
        activity.loadProfile();
    }
}
