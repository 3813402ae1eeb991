/*
 * Positive-button handler for the logout confirmation dialog that logs out through the activity
 * held by its parent click listener.
 */
package com.fenratia.view;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final ProfileLogoutClickListener parent;

    LogoutConfirmListener(ProfileLogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.activity.logout();
    }
}
