/*
 * Builds a deep-link intent from the title2 and target of the item at a fixed position, and starts
 * it with animation when AppUtils returns one.
 */
package com.fenratia.view.adapters;

import android.content.Intent;
import android.view.View;

import com.fenratia.state.AppUtils;

class OpenIntentClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;
	final int position;

	OpenIntentClickListener(ProductListAdapter controller, int position)
	{
		this.controller = controller;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = AppUtils.deepLinkIntent(controller.activity, controller.items.get(position).title2, controller.items.get(position).target);
		if (intent != null) controller.activity.startActivityAnimated(intent);
	}

}
