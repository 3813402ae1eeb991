/*
 * Routes product list clicks: header rows open the sort or filter popup unless it is already
 * showing; other rows set the shared product and open ProductActivity.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.ProductActivity;

class ItemClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;

	ItemClickListener(ProductListAdapter controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		int pos = controller.recyclerView.getChildAdapterPosition(v);

		// Position 0 is the sort header only when showSortHeader is set; any other header opens
		// filters.
		if (pos < controller.headerCount) {
			if ((pos == 0) && controller.showSortHeader) {
				if (!controller.sortShowing) controller.showSortPopup(v);
			} else {
				if (!controller.filterShowing) controller.showFilterPopup(v);
			}
		} else {
			// With two headers, position 5 maps to item 3.
			int index = pos - controller.headerCount;
			((Application) controller.activity.getApplication()).state.product = controller.items.get(index).content.get(0);
			controller.activity.openActivity(ProductActivity.class);
		}

	}

}
