package com.fenratia.view;

import android.content.DialogInterface;

class ConfirmLogoutClickListener implements DialogInterface.OnClickListener {

    final LogoutClickListener parent;

    ConfirmLogoutClickListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    /**
     * A confirmed logout is carried out by the products screen's logout.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.logout();
    }
}
