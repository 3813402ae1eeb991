/*
 * Empty-state button handler set by showLoginPrompt; it opens the login screen through the
 * fragment's host activity.
 */
package com.fenratia.view.items;

import android.view.View;

import com.fenratia.view.LoginActivity;

class OpenLoginClickListener implements android.view.View.OnClickListener {
    final ItemsFragment fragment;

    OpenLoginClickListener(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.host.openActivity(LoginActivity.class);
    }
}
