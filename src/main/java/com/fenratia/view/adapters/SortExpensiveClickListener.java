/*
 * Applies the most-expensive-first sort: the host activity re-sorts if it is one of three known
 * types, then the sort popup closes and the adapter records the new order and rebinds.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.view.MainActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.ResultsActivity;

class SortExpensiveClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;

	SortExpensiveClickListener(ProductListAdapter controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		// A host outside these three types is skipped here, while the dismiss, order update and
		// rebind below still run.
		if (controller.activity instanceof MainActivity) {
			((MainActivity) controller.activity).sortByExpensive();
		}
		if (controller.activity instanceof ResultsActivity) {
			((ResultsActivity) controller.activity).sortByExpensive();
		}
		if (controller.activity instanceof ProfileActivity) {
			((ProfileActivity) controller.activity).sortByExpensive();
		}

		controller.sortPopup.dismiss();
		// set sort
		controller.sortOrder = SortOrder.EXPENSIVES;
		// bind changes
		controller.notifyDataSetChanged();
	}

}
