/*
 * After a profile edit, restores the main screen's session and shows the trimmed new name on the
 * profile screen, reaching both screens through the shared app state.
 */
package com.fenratia.view;

import com.fenratia.Application;

class SaveProfileRunnable implements Runnable {
    final EditProfileActivity activity;

    SaveProfileRunnable(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Both screens are read from the app state, so each must be set there when this runs.
     */
    @Override
    public void run() {
        ((Application) activity.getApplication()).state.mainActivity.restoreUserSession();

        // update inputted name
        ((Application) activity.getApplication()).state.profileActivity.setName(activity.nameField.getText().toString().trim());
    }
}
