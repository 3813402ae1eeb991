/*
 * Asks for logout confirmation from the options popup. Yes goes to ConfirmLogoutClickListener and
 * no goes to CancelLogoutClickListener.
 */
package com.fenratia.view;

import android.view.View;

import com.fenratia.R;

class LogoutClickListener implements View.OnClickListener {

    final PanelProducts activity;

    LogoutClickListener(PanelProducts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_question)
                .setPositiveButton(R.string.yes, new ConfirmLogoutClickListener(this))
                .setNegativeButton(R.string.no, new CancelLogoutClickListener(this)).create().show();
        // The popup is dismissed after the dialog is shown, so the confirmation stays on screen
        // once the popup closes.
        activity.optionsPopup.dismiss();
    }
}
