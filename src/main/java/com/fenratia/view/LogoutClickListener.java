package com.fenratia.view;

import android.view.View;

import com.fenratia.R;

class LogoutClickListener implements View.OnClickListener {

    final PanelProducts activity;

    LogoutClickListener(PanelProducts activity) {
        this.activity = activity;
    }

    /**
     * Asks for confirmation. Yes goes to ConfirmLogoutClickListener and no does nothing. The popup
     * closes right away either way.
     */
    @Override
    public void onClick(View v) {
        new android.support.v7.a.t(activity)
                .a(R.string.logout)
                .b(R.string.logout_question)
                .a(R.string.yes, new ConfirmLogoutClickListener(this))
                .b(R.string.no, new CancelLogoutClickListener(this)).b().show();
        activity.optionsPopup.dismiss();
    }
}
