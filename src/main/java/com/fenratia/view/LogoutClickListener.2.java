package com.fenratia.view;

import android.view.View;

import com.fenratia.R;

class LogoutClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    LogoutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Asks for confirmation first; only the yes button leads to logout.
        new android.support.v7.a.t(activity).a(R.string.logout).b(R.string.logout_question).a(R.string.yes, new LogoutConfirmListener(this))
                .b(R.string.no, new LogoutCancelListener(this)).b().show();

        // The popup closes while the confirmation dialog stays up.
        activity.optionsPopup.dismiss();
    }
}
