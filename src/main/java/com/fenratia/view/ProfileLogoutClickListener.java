/*
 * Options popup entry in ProfileActivity that asks whether to log out. The dialog is built on the
 * activity, with LogoutConfirmListener on the yes button and LogoutCancelListener on the no
 * button; both get this listener so they can reach the activity.
 */
package com.fenratia.view;

import android.view.View;

import com.fenratia.R;

class ProfileLogoutClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileLogoutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Asks for confirmation first; only the yes button leads to logout.
        new android.support.v7.app.AlertDialog.Builder(activity).setTitle(R.string.logout).setMessage(R.string.logout_question).setPositiveButton(R.string.yes, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.no, new LogoutCancelListener(this)).create().show();

        // The popup closes while the confirmation dialog stays up.
        activity.optionsPopup.dismiss();
    }
}
