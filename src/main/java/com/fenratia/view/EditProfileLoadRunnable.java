package com.fenratia.view;

class EditProfileLoadRunnable implements Runnable {
    final EditProfileActivity activity;

    EditProfileLoadRunnable(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only delegates; filling the form is in fillFields.
        activity.fillFields();
    }
}
