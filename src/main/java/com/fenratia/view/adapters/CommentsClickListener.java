/*
 * Opens the comments screen when the header's show-all comments button is tapped, starting
 * CommentsActivity from the adapter's activity with its animated start and an intent that carries
 * no extras.
 */
package com.fenratia.view.adapters;

import android.content.Intent;
import android.view.View;

import com.fenratia.view.CommentsActivity;

class CommentsClickListener implements View.OnClickListener {

    final ProductInfoAdapter adapter;

    CommentsClickListener(ProductInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, CommentsActivity.class);
        adapter.activity.startActivityAnimated(intent);
    }
}
