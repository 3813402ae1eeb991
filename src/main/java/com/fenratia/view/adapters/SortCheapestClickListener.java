/*
 * Applies the cheapest-first sort: asks the host activity, if it is one of three known types, to
 * re-sort its data, then closes the sort popup, records the order and rebinds the list.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.view.MainActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.ResultsActivity;

class SortCheapestClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;

	SortCheapestClickListener(ProductListAdapter controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		// The checks are independent, so a host of another type is not asked to sort, but the
		// popup, order and rebind steps still run.
		if (controller.activity instanceof MainActivity) {
			((MainActivity) controller.activity).sortByCheapest();
		}
		if (controller.activity instanceof ResultsActivity) {
			((ResultsActivity) controller.activity).sortByCheapest();
		}
		if (controller.activity instanceof ProfileActivity) {
			((ProfileActivity) controller.activity).sortByCheapest();
		}

		controller.sortPopup.dismiss();
		// set sort
		controller.sortOrder = SortOrder.CHEAPESTS;
		// bind changes
		controller.notifyDataSetChanged();
	}

}
