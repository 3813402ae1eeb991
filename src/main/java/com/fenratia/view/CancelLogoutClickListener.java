/*
 * Handles the logout dialog's negative button with no action of its own, so choosing it leaves the
 * session as it was.
 */
package com.fenratia.view;

import android.content.DialogInterface;

class CancelLogoutClickListener implements DialogInterface.OnClickListener {

    final LogoutClickListener parent;

    CancelLogoutClickListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
