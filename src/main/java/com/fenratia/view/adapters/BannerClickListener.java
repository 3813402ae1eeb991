/*
 * Opens a deep link for a tapped banner row. Its adapter position, minus the header count, indexes
 * controller.items, whose title2 and target go to AppUtils.deepLinkIntent.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.state.AppUtils;

class BannerClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;

	BannerClickListener(ProductListAdapter controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		int pos = controller.recyclerView.getChildAdapterPosition(v);
		// There is no header check, so this must only be attached to item rows; a header position
		// gives a negative index.
		int index = pos - controller.headerCount;
		controller.activity.startActivityAnimated(AppUtils.deepLinkIntent(controller.activity, controller.items.get(index).title2, controller.items.get(index).target));
	}

}
