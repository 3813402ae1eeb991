/*
 * Negative-button handler for the logout confirmation dialog; it does nothing, so state stays as
 * it was.
 */
package com.fenratia.view;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final ProfileLogoutClickListener parent;

    LogoutCancelListener(ProfileLogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
