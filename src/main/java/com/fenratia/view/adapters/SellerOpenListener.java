/*
 * Opens the seller screen for a tapped row: it maps the row view to its adapter position and
 * stores that seller in the shared app state before SellerActivity opens.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.SellerActivity;

class SellerOpenListener implements View.OnClickListener {

	final SellerFollowingAdapter adapter;

	SellerOpenListener(SellerFollowingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
        int position = adapter.recyclerView.getChildAdapterPosition(view);
        ((Application) adapter.activity.getApplication()).state.seller = adapter.sellers.get(position);
        adapter.activity.openActivity(SellerActivity.class);
	}
}
