/*
 * Empty-state button handler shown when the following feed is empty; it opens the sellers screen.
 */
package com.fenratia.view.items;

import android.view.View;

import com.fenratia.view.SellersActivity;

class OpenSellersClickListener implements android.view.View.OnClickListener {
    final ItemsFragment fragment;

    OpenSellersClickListener(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.host.openActivity(SellersActivity.class);
    }
}
