/*
 * Opens the PanelForgetPassword screen from the login activity whenever the bound view is clicked,
 * passing no extra data.
 */
package com.fenratia.view;

import android.view.View;

import com.fenratia.view.panel_forget_password.PanelForgetPassword;

class LoginForgotPasswordClickListener implements View.OnClickListener {

    final PanelLoginActivity activity;

    LoginForgotPasswordClickListener(PanelLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(PanelForgetPassword.class);
    }

}
