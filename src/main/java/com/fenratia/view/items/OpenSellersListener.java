/*
 * Opens the sellers screen from the empty-state button of the following list, using the activity
 * that FollowingFragment.newInstance stored.
 */
package com.fenratia.view.items;

import android.view.View;

import com.fenratia.view.SellersActivity;

class OpenSellersListener implements View.OnClickListener {
    final FollowingFragment fragment;

    OpenSellersListener(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.openActivity(SellersActivity.class);
    }
}
